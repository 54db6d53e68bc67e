package cm.lib.view;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * The base of the programs' dialogs: an AppCompat dialog over the activity that opens it. It
 * follows the activity's lifecycle (subclasses see its events in onStateChanged) and goes away
 * with it.
 */
public class CMDialog extends AppCompatDialog implements LifecycleEventObserver {
    public final AppCompatActivity activity;

    public CMDialog(AppCompatActivity activity) {
        super(activity);
        this.activity = activity;
        activity.getLifecycle().addObserver(this);
    }

    public CMDialog(AppCompatActivity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        activity.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            release();
        }
    }

    /**
     * Stops following the activity and closes the dialog if it shows.
     */
    public void release() {
        activity.getLifecycle().removeObserver(this);
        if (isShowing()) {
            dismiss();
        }
    }
}
