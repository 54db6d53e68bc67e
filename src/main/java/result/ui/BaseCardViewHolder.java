/*
 * Common supertype that lets CardAdapter return either an ad holder or a card holder from one
 * creation method.
 */
package result.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseCardViewHolder extends RecyclerView.ViewHolder {

    public BaseCardViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
