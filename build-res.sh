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
