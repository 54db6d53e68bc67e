package app.wifi.core.ui.page.space;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.bean.evmelix.IFile;

import app.evmelix.RecycleApi;
import app.services.ServiceLocator;

import java.util.List;

/**
 * Files of one storage category; a tap on a row toggles its selection through RecycleApi, which
 * reports the new selected size to the screen.
 */
public abstract class BaseFileAdapter extends RecyclerView.Adapter<BaseFileAdapter.FileHolder> {
    public final Context context;
    public final List<IFile> files;
    public final int type;

    public BaseFileAdapter(Context context, List<IFile> files, int type) {
        this.context = context;
        this.files = files;
        this.type = type;
    }

    public abstract void bind(FileHolder holder, IFile file);

    @Override
    public void onBindViewHolder(@NonNull FileHolder holder, int position) {
        IFile file = files.get(position);
        bind(holder, file);
        holder.selectIcon.setImageResource(file.isSelect() ? R.drawable.icon_page_selected : R.drawable.icon_page_unselected);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            ServiceLocator.getInstance().get(RecycleApi.class).toggleItem(type, pos);
            notifyItemChanged(pos);
        });
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    public static class FileHolder extends RecyclerView.ViewHolder {
        public final ImageView selectIcon;

        public FileHolder(@NonNull View itemView, ImageView selectIcon) {
            super(itemView);
            this.selectIcon = selectIcon;
        }
    }
}
