package app.permission.overlay;

import com.evvetec.permission.dialog.GuideProgressDialog;

/**
 * Posted by GuideProgressDialog for each progress value: at 100 it closes the dialog and tells the
 * dialog's listener, once.
 */
public class ProgressDismissTask implements Runnable {
    private final GuideProgressDialog dialog;
    private final int progress;

    public ProgressDismissTask(GuideProgressDialog dialog, int progress) {
        this.dialog = dialog;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (progress < 100 || !dialog.isShowing()) {
            return;
        }
        dialog.dismiss();
        GuideProgressDialog.ProgressListener listener = GuideProgressDialog.getListener(dialog);
        if (listener != null) {
            listener.onProgressFinish();
        }
    }
}
