package app.wifi.core.ui.page.space;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alvaza.cmwifi.bean.evmelix.IFile;
import com.bumptech.glide.Glide;

import app.ui.binding.SpaceDetailImgItemBinding;
import app.util2.FileSizeUtils;

import java.io.File;
import java.util.List;

/**
 * Picture (type 0) and video (type 1) files as thumbnails; videos show the video mark.
 */
public class GridFileAdapter extends BaseFileAdapter {

    public GridFileAdapter(Context context, List<IFile> files, int type) {
        super(context, files, type);
    }

    @NonNull
    @Override
    public FileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SpaceDetailImgItemBinding binding = SpaceDetailImgItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        FileHolder holder = new FileHolder(binding.getRoot(), binding.selectIcon);
        binding.getRoot().setTag(binding);
        return holder;
    }

    @Override
    public void bind(FileHolder holder, IFile file) {
        SpaceDetailImgItemBinding binding = (SpaceDetailImgItemBinding) holder.itemView.getTag();
        binding.videoLayout.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        binding.sizeText.setText(FileSizeUtils.formatSize(file.getSize()));
        Glide.with(context).load(new File(file.getPath())).into(binding.background);
    }
}
