/*
 * Fills a RecyclerView with a fixed number of device rows, each holding the same label, and binds
 * each label through DeviceViewHolder.bindName.
 */
package result.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.cmwifi.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceViewHolder> {

    public final List<String> devices = new ArrayList<>();

    public DeviceAdapter(int total) {
        // Zero or a negative total leaves the list empty; total 3 gives three identical rows.
        if (total <= 0) {
            return;
        }
        for (int i = 0; i < total; i++) {
            devices.add("MyPhone");
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        holder.bindName(devices.get(position));
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_device, parent, false);
        return new DeviceViewHolder(view);
    }
}
