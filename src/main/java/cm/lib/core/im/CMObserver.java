package cm.lib.core.im;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.contract.LiveSource;

/**
 * Base of the observable services: keeps the registered listeners and applies an action to each
 * of them. notifyListener is the notify-all; observerAction, removeForever, addForever and
 * forListener are the same call under the names the subclasses use.
 */
public class CMObserver<T> implements LiveSource<T> {

    private final List<T> observers = new CopyOnWriteArrayList<>();

    public CMObserver() {
    }

    /** Adds the listener once; null is ignored. */
    public void addObserver(T listener) {
        if (listener != null && !observers.contains(listener)) {
            observers.add(listener);
        }
    }

    public void removeObserver(T listener) {
        observers.remove(listener);
    }

    @Override
    public void addListener(T listener) {
        addObserver(listener);
    }

    @Override
    public void removeListener(T listener) {
        removeObserver(listener);
    }

    @Override
    public void addListener(T listener, LifecycleOwner owner) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        addObserver(listener);
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    removeObserver(listener);
                }
            }
        });
    }

    public Collection<T> getObservers() {
        return observers;
    }

    /** A snapshot of the listeners, safe to walk while listeners are added or removed. */
    public Iterable<T> observersSnapshot() {
        return new ArrayList<>(observers);
    }

    /** Applies the action to every registered listener, on the calling thread. */
    public void notifyListener(LiveSource.Observer<T> action) {
        for (T listener : observers) {
            action.onChanged(listener);
        }
    }

    public void observerAction(LiveSource.Observer<T> action) {
        notifyListener(action);
    }

    public void removeForever(LiveSource.Observer<T> action) {
        notifyListener(action);
    }

    public void addForever(LiveSource.Observer<T> action) {
        notifyListener(action);
    }

    public void forListener(LiveSource.Observer<T> action) {
        notifyListener(action);
    }
}
