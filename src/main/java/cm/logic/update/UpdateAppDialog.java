package cm.logic.update;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.services.ServiceLocator;
import app.update.UpdateApi;
import app.update.UpdateInfo;
import app.update.UpdateStats;

/**
 * The update offer: title and text from the server; OK downloads the new version through
 * UpdateApi (which opens the installer when done) and shows the progress, Cancel closes it.
 */
public class UpdateAppDialog extends AlertDialog {
    private final AppCompatActivity activity;
    private final UpdateInfo info;

    public UpdateAppDialog(AppCompatActivity activity, UpdateInfo info) {
        super(activity);
        this.activity = activity;
        this.info = info;
        setTitle(info.getTitle());
        setMessage(info.getContent());
        setCancelable(false);
        setButton(BUTTON_POSITIVE, activity.getString(android.R.string.ok), (DialogInterface.OnClickListener) null);
        setButton(BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), (dialog, which) -> {
            UpdateStats.reportClose();
            dismiss();
        });
        setOnShowListener(dialog -> {
            UpdateStats.reportShow();
            // Set here so that a click starts the download without closing the dialog.
            getButton(BUTTON_POSITIVE).setOnClickListener(v -> startDownload());
        });
    }

    private void startDownload() {
        UpdateStats.reportClick();
        Button ok = getButton(BUTTON_POSITIVE);
        ok.setEnabled(false);
        UpdateApi updateApi = ServiceLocator.getInstance().get(UpdateApi.class);
        updateApi.downloadUpdate(info.getFileUrl(), progress -> activity.runOnUiThread(() ->
                setMessage(info.getContent() + "\n" + Math.round(progress * 100) + "%")));
    }
}
