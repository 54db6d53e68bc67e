package cm.lib.view;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

/**
 * The base of the programs' dialogs: an AppCompat dialog over the activity that opens it.
 */
public class CMDialog extends AppCompatDialog {
    public CMDialog(AppCompatActivity activity) {
        super(activity);
    }

    public CMDialog(AppCompatActivity activity, int themeResId) {
        super(activity, themeResId);
    }
}
