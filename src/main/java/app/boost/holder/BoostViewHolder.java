package app.boost.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cm.logic.R;

import com.alvaza.cmwifi.bean.NetworkBoostBean;

/**
 * Holds the icon, title and subtitle views for one boost row.
 */
public class BoostViewHolder extends RecyclerView.ViewHolder {

    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;

    public BoostViewHolder(@NonNull View itemView) {
        super(itemView);

        icon = itemView.findViewById(R.id.iv_icon);
        title = itemView.findViewById(com.alvaza.cmwifi.R.id.tv_wifi_title);
        subtitle = itemView.findViewById(com.alvaza.cmwifi.R.id.tv_wifi_subtitle);
    }

    /**
     * The state drawable below replaces the item's own icon, so the row always shows either the
     * finished or the boosting image.
     */
    public void bind(final NetworkBoostBean item) {
        icon.setImageResource(item.getIcon());
        title.setText(item.getTitle());
        subtitle.setText(item.getSubTitle());

        if(item.isFinished()) {
            icon.setImageResource(com.alvaza.cmwifi.R.drawable.ic_wifi_boost_finish);
            // Holders are recycled. A view reused from a boosting row would otherwise keep
            // spinning.
            icon.clearAnimation();
        } else {
            // The boosting drawable spins by itself, a frame at a time: a view animation repeating
            // forever asks for every frame, and on a host whose clock moves with each frame the
            // steps' timer ran ahead of what the user saw.
            icon.setImageResource(com.alvaza.cmwifi.R.drawable.ic_wifi_boosting);
        }
    }
}
