package app.wifi.core.ui.page.space;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.bean.evmelix.IFile;
import com.alvaza.cmwifi.main.evmelix.SpaceFileDetailActivity;
import com.bumptech.glide.Glide;

import app.ui.binding.SpaceImageVideoBinding;
import app.ui.binding.SpaceOtherItemBinding;
import app.util2.FileSizeUtils;

import java.io.File;
import java.util.List;
import java.util.WeakHashMap;

/**
 * One row per storage category (0 pictures, 1 video, 2 audio, 3 documents, 4 rarely used): its
 * name, file count and size, with the first thumbnails for pictures and video. A tap opens the
 * category's files.
 */
public class EvmeLixAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int CATEGORY_COUNT = 5;

    public final Context context;
    public WeakHashMap<Integer, List<IFile>> categories;

    public EvmeLixAdapter(Context context, WeakHashMap<Integer, List<IFile>> categories) {
        this.context = context;
        this.categories = categories;
    }

    public void updateCategories(WeakHashMap<Integer, List<IFile>> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position <= 1 ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = viewType == 0
                ? SpaceImageVideoBinding.inflate(inflater, parent, false).getRoot()
                : SpaceOtherItemBinding.inflate(inflater, parent, false).getRoot();
        return new RecyclerView.ViewHolder(root) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        List<IFile> files = categories == null ? null : categories.get(position);
        long size = 0;
        if (files != null) {
            for (IFile file : files) {
                size += file.getSize();
            }
        }
        String text = context.getResources().getStringArray(R.array.space_categories)[position]
                + " " + (files == null ? 0 : files.size()) + " " + FileSizeUtils.formatSize(size);
        if (getItemViewType(position) == 0) {
            SpaceImageVideoBinding binding = SpaceImageVideoBinding.bind(holder.itemView);
            binding.tvDes.setText(text);
            binding.progressBar.setVisibility(files == null ? View.VISIBLE : View.GONE);
            ImageView[] thumbs = {binding.bg1, binding.bg2, binding.bg3, binding.bg4};
            ImageView[] marks = {binding.video1, binding.video2, binding.video3, binding.video4};
            for (int i = 0; i < thumbs.length; i++) {
                boolean shown = files != null && i < files.size();
                thumbs[i].setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
                marks[i].setVisibility(shown && position == 1 ? View.VISIBLE : View.GONE);
                if (shown) {
                    Glide.with(context).load(new File(files.get(i).getPath())).into(thumbs[i]);
                }
            }
        } else {
            SpaceOtherItemBinding.bind(holder.itemView).tvDes.setText(text);
        }
        holder.itemView.setOnClickListener(v -> SpaceFileDetailActivity.launch(context, position));
    }

    @Override
    public int getItemCount() {
        return CATEGORY_COUNT;
    }
}
