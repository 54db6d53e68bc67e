package com.alvaza.cmwifi.main.evmelix.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import com.alvaza.cmwifi.R;

import app.ui.binding.LayoutDeleteBinding;

/**
 * Asks before the selected files of one storage category are deleted; the confirm listener gets
 * the button that was pressed (DialogInterface.BUTTON_POSITIVE deletes).
 */
public class DeleteDialog {

    public interface ConfirmListener {
        void onClick(int which);
    }

    public final AlertDialog.Builder builder;
    public ConfirmListener confirmListener;

    private DeleteDialog(Activity activity, int type) {
        LayoutDeleteBinding binding = LayoutDeleteBinding.inflate(LayoutInflater.from(activity));
        binding.tvDelete.setText(activity.getResources().getStringArray(R.array.space_categories)[type]);
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            if (confirmListener != null) {
                confirmListener.onClick(which);
            }
        };
        builder = new AlertDialog.Builder(activity)
                .setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener);
    }

    /**
     * Null when the context is no live activity or the type is no category (0 to 4).
     */
    public static DeleteDialog create(Context context, int type) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing() || type < 0 || type > 4) {
            return null;
        }
        return new DeleteDialog((Activity) context, type);
    }

    public void setConfirmListener(ConfirmListener listener) {
        confirmListener = listener;
    }

    public void show() {
        builder.show();
    }
}
