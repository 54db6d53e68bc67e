package app.contract;

import androidx.lifecycle.LifecycleOwner;

/**
 * A source that listeners of type T register with. setLegacy/postValue are the add/remove pair;
 * the other names are the same two operations as callers write them.
 */
public interface LiveSource<T> {

    void setLegacy(T listener);

    void postValue(T listener);

    /** Registers the listener until the owner is destroyed. */
    void addListener(T listener, LifecycleOwner owner);

    default void addListener(T listener) {
        setLegacy(listener);
    }

    default void removeListener(T listener) {
        postValue(listener);
    }

    default void setListener(T listener) {
        setLegacy(listener);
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
