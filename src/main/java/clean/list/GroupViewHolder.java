/*
 * Binds the views of one group row in the expandable clean lists and keeps the expand indicator in
 * step when the base adapter reports a group opening or closing.
 */
package clean.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.view.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

public class GroupViewHolder extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder {
    public ImageView indicatorView, statusView;
    public TextView nameView, sizeView;
    public View lineView;
    public ProgressBar progressBar;

    public GroupViewHolder(@NonNull View itemView) {
        super(itemView);
        indicatorView = itemView.findViewById(R.id.iv_indicator);
        nameView = itemView.findViewById(com.qianhuan.wifi.key.app.R.id.tv_name);
        statusView = itemView.findViewById(R.id.iv_select_status);
        lineView = itemView.findViewById(R.id.view_line);
        sizeView = itemView.findViewById(R.id.tv_size);
        progressBar = itemView.findViewById(cm.lib.R.id.progress_bar);
    }

    /**
     * Replaces the status view reference. CleanAdapter passes in the holder's own status view, so
     * the reference stays the same.
     */
    public void setStatusView(ImageView statusView) {
        this.statusView = statusView;
    }

    @Override
    public void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean expanded) {
        indicatorView.setImageResource(expanded ? R.drawable.ic_unexpanded : com.weather.app.R.drawable.ic_expand);
    }
}
