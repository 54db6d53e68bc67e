package app.contract;

/**
 * A registry that hands out the implementation bound to an interface.
 */
public interface ServiceLocator {
    <T> T get(Class<T> type);
}
