package app.util2;

/**
 * Checks on task keys and clean targets. A blank key or path names nothing to run or delete.
 */
public class TaskFilter {

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * A feature key that is left out of the available tasks.
     */
    public static boolean isFiltered(String key) {
        return isBlank(key);
    }

    /**
     * A clean target that is not deleted.
     */
    public static boolean isIgnored(String path) {
        return isBlank(path);
    }
}
