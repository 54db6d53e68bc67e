/*
 * Holds references to the four views of one child row in an expandable clean list, looked up once
 * when the holder is built so that binding does not search the view tree again.
 */
package clean.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qianhuan.wifi.key.app.R;

public class ChildViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView, statusView;
    public TextView nameView, sizeView;

    /**
     * The IDs come from several different R classes, and findViewById returns null for any ID that
     * is missing from the inflated layout, so the child layout must contain all four.
     */
    public ChildViewHolder(@NonNull View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_name);
        iconView = itemView.findViewById(cm.logic.R.id.iv_icon);
        sizeView = itemView.findViewById(com.alvaza.cmwifi.R.id.tv_size);
        statusView = itemView.findViewById(com.alvaza.cmwifi.R.id.iv_select_status);
    }
}
