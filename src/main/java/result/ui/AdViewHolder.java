/*
 * Card holder whose item view is the externally supplied header ad view, with nothing of its own
 * to bind.
 */
package result.ui;

import android.view.View;

import androidx.annotation.NonNull;

public class AdViewHolder extends BaseCardViewHolder {
    public AdViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
