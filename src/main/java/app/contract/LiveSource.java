package app.contract;

import androidx.lifecycle.LifecycleOwner;

/**
 * A source that listeners of type T register with. addListener/removeListener are the add/remove
 * pair; the other names are the same two operations as callers write them.
 */
public interface LiveSource<T> {

    void addListener(T listener);

    void removeListener(T listener);

    /** Registers the listener until the owner is destroyed. */
    void addListener(T listener, LifecycleOwner owner);

    default void setListener(T listener) {
        addListener(listener);
    }

    default void setValueWith(T listener, LifecycleOwner owner) {
        addListener(listener, owner);
    }

    default void observe(LifecycleOwner owner, T listener) {
        addListener(listener, owner);
    }

    /** One action applied to each registered listener. */
    interface Observer<T> {
        void onChanged(T owner);
    }
}
