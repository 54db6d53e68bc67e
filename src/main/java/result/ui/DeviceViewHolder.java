/*
 * Holds the name TextView of one device row, looked up once, so that binding only sets text.
 */
package result.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qianhuan.wifi.key.app.R;

public class DeviceViewHolder extends RecyclerView.ViewHolder {

    public final TextView nameView;

    public DeviceViewHolder(@NonNull View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_name);
    }

    /**
     * Sets the row text directly; the adapter calls this for each row it binds.
     */
    public void bindName(String name) {
        nameView.setText(name);
    }
}
