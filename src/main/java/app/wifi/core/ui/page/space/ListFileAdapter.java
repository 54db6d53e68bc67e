package app.wifi.core.ui.page.space;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alvaza.cmwifi.R;
import com.alvaza.cmwifi.bean.evmelix.IFile;

import app.ui.binding.SpaceDetailOtherItemBinding;
import app.util2.FileSizeUtils;

import java.util.List;

/**
 * Audio, document and rarely used files as rows of name and size.
 */
public class ListFileAdapter extends BaseFileAdapter {

    public ListFileAdapter(List<IFile> files, Context context, int type) {
        super(context, files, type);
    }

    @NonNull
    @Override
    public FileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SpaceDetailOtherItemBinding binding = SpaceDetailOtherItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        FileHolder holder = new FileHolder(binding.getRoot(), binding.selectIcon);
        binding.getRoot().setTag(binding);
        return holder;
    }

    @Override
    public void bind(FileHolder holder, IFile file) {
        SpaceDetailOtherItemBinding binding = (SpaceDetailOtherItemBinding) holder.itemView.getTag();
        binding.titleText.setText(file.getName());
        binding.sizeText.setText(FileSizeUtils.formatSize(file.getSize()));
        binding.icon.setImageResource(R.drawable.icon_file);
    }
}
