/*
 * Lets a tree node set the text, image or click listener of a row view by id. Every setter goes
 * through view, which caches each findViewById result per id in a SparseArray, so a recycled row
 * finds a present id once. The setters skip ids the row lacks.
 */
package lib.clean.core.view.base.tree;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of the clean tree; nodes set their views by id.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V view(int id) {
        View v = views.get(id);
        // A missing id is cached as null and so is searched again on each call; the unchecked cast
        // means the caller's declared view type must match the actual view.
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        return (V) v;
    }

    public void setText(int id, CharSequence text) {
        TextView v = view(id);
        if (v != null) v.setText(text);
    }

    public void setTextRes(int id, int res) {
        TextView v = view(id);
        if (v != null) v.setText(res);
    }

    public void setImageResource(int id, int res) {
        ImageView v = view(id);
        if (v != null) v.setImageResource(res);
    }

    public void setImageDrawable(int id, Drawable drawable) {
        ImageView v = view(id);
        if (v != null) v.setImageDrawable(drawable);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        View v = view(id);
        if (v != null) v.setOnClickListener(listener);
    }
}
