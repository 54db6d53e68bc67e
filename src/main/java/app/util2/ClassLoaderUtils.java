package app.util2;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Creates objects from a class chosen by name at runtime. The name is a simple class name in the
 * package of an anchor class.
 */
public class ClassLoaderUtils {

    /**
     * A new instance, by its no-argument constructor, of the class simpleName in the package of
     * anchor. Throws IllegalStateException when there is no such class or it cannot be created.
     */
    @SuppressWarnings("unchecked")
    public static <T> T load(Context context, Class<?> anchor, String simpleName) {
        String className = anchor.getPackage() == null ? simpleName
                : anchor.getPackage().getName() + "." + simpleName;
        ClassLoader loader = context != null ? context.getClassLoader() : anchor.getClassLoader();
        try {
            return (T) Class.forName(className, true, loader).newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + className, e);
        }
    }

    /**
     * The fragment named simpleName beside fragmentClass, or a new fragmentClass when that name
     * cannot be created.
     */
    public static Fragment loadFragment(Context context, String simpleName, Class<? extends Fragment> fragmentClass) {
        try {
            return load(context, fragmentClass, simpleName);
        } catch (IllegalStateException | ClassCastException e) {
            try {
                return fragmentClass.newInstance();
            } catch (InstantiationException | IllegalAccessException ex) {
                throw new IllegalStateException("cannot create " + fragmentClass.getName(), ex);
            }
        }
    }
}
