#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin has written
# target/aars.txt and target/aars-test.txt: the ':'-separated paths of every AAR (direct and
# transitive) for main and for test only. This script
# 1. unzips each AAR under target/aar/ and its classes.jar (+ libs/*.jar) into target/classes
#    (test-only AARs: target/test-classes): so they are on javac's, kotlinc's and surefire's class path;
# 2. runs aapt v1 once: R.java for the app, for every package whose R the AARs' bytecode uses and for
#    $EXTRA_R, all with the same ids, and the resources apk that Robolectric loads;
# 3. writes com/android/tools/test_config.properties, through which Robolectric finds that apk;
# 4. copies src/main/java and stubs/ into target/src-main, less the files listed in build-excludes.txt
#    (first-commit files that do not compile yet): that copy is what kotlinc and javac compile.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=com.alvaza.cmwifi
# more R classes with the app's ids, ':'-separated
EXTRA_R=com.weather.app:com.qianhuan.wifi.key.app:cm.logic:cm.lib:cm.scene2:com.evvetec.permission:cm.push

# what Gradle's Jetifier does for AARs built against the old support library (SmartRefreshLayout 2.x):
# their bytecode's references to the support classes they use are renamed to the AndroidX ones
jetify() { # $1 = jar, rewritten in place when it names one of these classes
  unzip -p "$1" '*.class' 2>/dev/null | grep -aE 'android/support/(annotation|design|v4/view|v4/widget|v4/content|v4/app/Fragment|v7)' > /dev/null || return 0
  python3 - "$1" <<'PY'
import sys, zipfile, struct, shutil
M = [(b'android/support/annotation/', b'androidx/annotation/'),
     (b'android/support/design/widget/AppBarLayout', b'com/google/android/material/appbar/AppBarLayout'),
     (b'android/support/design/widget/CoordinatorLayout', b'androidx/coordinatorlayout/widget/CoordinatorLayout'),
     (b'android/support/v4/view/ViewPager', b'androidx/viewpager/widget/ViewPager'),
     (b'android/support/v4/view/NestedScrolling', b'androidx/core/view/NestedScrolling'),
     (b'android/support/v4/view/ScrollingView', b'androidx/core/view/ScrollingView'),
     (b'android/support/v4/view/ViewCompat', b'androidx/core/view/ViewCompat'),
     (b'android/support/v4/widget/NestedScrollView', b'androidx/core/widget/NestedScrollView'),
     (b'android/support/v4/content/ContextCompat', b'androidx/core/content/ContextCompat'),
     (b'android/support/v4/app/Fragment', b'androidx/fragment/app/Fragment'),
     (b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView')]
def fix(b):  # rewrite the CONSTANT_Utf8 entries of one class file
    n = struct.unpack('>H', b[8:10])[0]; out = [b[:10]]; p = 10; i = 1
    while i < n:
        t = b[p]
        if t == 1:
            l = struct.unpack('>H', b[p+1:p+3])[0]; s = b[p+3:p+3+l]
            for a, r in M: s = s.replace(a, r)
            out.append(bytes([1]) + struct.pack('>H', len(s)) + s); p += 3 + l
        else:
            k = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 16: 3, 19: 3, 20: 3, 15: 4}.get(t, 5)
            out.append(b[p:p+k]); p += k
            if t in (5, 6): i += 1
        i += 1
    out.append(b[p:]); return b''.join(out)
src = sys.argv[1]; tmp = src + '.tmp'
with zipfile.ZipFile(src) as zi, zipfile.ZipFile(tmp, 'w', zipfile.ZIP_DEFLATED) as zo:
    for e in zi.infolist():
        data = zi.read(e.filename)
        zo.writestr(e, fix(data) if e.filename.endswith('.class') else data)
shutil.move(tmp, src)
PY
}
explode() { # $1 = list written by dependency:build-classpath, $2 = class output dir
  local aar d j m
  if [ ! -f "$1" ]; then return 0; fi
  for aar in $(tr ':' ' ' < "$1"); do
    d=$T/aar/$(basename "$aar" .aar)
    aar_dirs+=("$d")
    if [ "$d/.done" -nt "$aar" ]; then continue; fi
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
    # what aapt v1 rejects in AARs made by newer tools: <id name=".."/>, format= on android: attrs in
    # styleables, <dimen>30%</dimen>, @id/x used above its @+id/x, <macro> (aapt2 only: inline them)
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#<dimen name="\([^"]*\)">\([-0-9.]*%p\{0,1\}\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
      m=$(find "$d/res" -path '*/values*/*.xml' -exec sed -n 's#^ *<macro name="\([^"]*\)">\([^<]*\)</macro> *$#s|@macro/\1\\b|\2|g#p' {} +)
      if [ -n "$m" ]; then find "$d/res" -name '*.xml' -exec sed -i -e "$m" -e "$m" -e '/<macro name=/d' {} +; fi
    fi
    : > "$d/r-refs.txt"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then
        jetify "$j"
        unzip -qo "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null || [ $? = 11 ]
        # the R classes this bytecode uses, e.g. androidx/appcompat/R$styleable
        unzip -p "$j" '*.class' | grep -aoE '[a-z][A-Za-z0-9_]*(/[A-Za-z0-9_]+)*/R\$[a-z]+' >> "$d/r-refs.txt" || true
      fi
    done
    touch "$d/.done"
  done
}
mkdir -p "$T/aar" "$T/classes" "$T/test-classes"
aar_dirs=(); explode "$T/aars-test.txt" "$T/test-classes"
aar_dirs=(); explode "$T/aars.txt" "$T/classes"     # only main AARs go into the app's resources

res=(-S src/main/res) refs=()
for d in "${aar_dirs[@]}"; do
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  refs+=("$d/r-refs.txt")
done
pkgs=$(cat "${refs[@]}" | sed 's#/R\$.*##; s#/#.#g' | grep -v -e '^android$' -e '^android\.' -e '^com\.android\.' \
  | sort -u | tr '\n' ':')$EXTRA_R
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
set -x
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "$pkgs" -F "$T/resources.ap_"
{ set +x; } 2>/dev/null
# drop the javadoc aapt writes into R.java (5/6 of its bytes): javac is twice as fast without it
find "$T/generated-sources/r" -name R.java -exec sed -i '/^ *\/\*\*/,/^ *\*\/ *$/d' {} +

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS

# the compiled sources: src/main/java + stubs/ less the exclude list (one path a line, from src/main/java)
src=$T/src-main
rm -rf "$src" && mkdir -p "$src"
cp -pr src/main/java/. "$src"
if [ -d stubs ]; then cp -pr stubs/. "$src"; fi
{ grep -v -e '^#' -e '^ *$' build-excludes.txt || true; } | while read -r f; do rm -f "$src/$f"; done
