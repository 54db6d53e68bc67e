/*
 * Draws a solid line after each row of a RecyclerView. getItemOffsets reserves a gap of height
 * after every child: below it in a vertical list, to its right otherwise. onDraw paints the line
 * into that gap, shortened at both ends by the list's own padding plus the extra padding.
 */
package sdk.scene.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of the given height and colour between the rows of a list, indented by the padding on
 * both ends.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int height;
    private final int padding;
    private final Paint paint = new Paint();

    public ListDividerDecoration(Context context, int orientation, int height, int color, int padding) {
        this.orientation = orientation;
        this.height = height;
        this.padding = padding;
        // Forces full alpha, so a colour passed as 0xRRGGBB is opaque. For example, 0x00CCCCCC is
        // drawn as 0xFFCCCCCC.
        paint.setColor(0xFF000000 | color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (orientation == OrientationHelper.VERTICAL) {
            // The gap is reserved after every child, the last one included.
            outRect.set(0, 0, 0, height);
        } else {
            outRect.set(0, 0, height, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the attached children are visited, so lines are drawn just for rows on screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == OrientationHelper.VERTICAL) {
                // The line spans the list's inner width minus padding on each side, from the
                // child's bottom edge down by height.
                c.drawRect(parent.getPaddingLeft() + padding, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight() - padding, child.getBottom() + height, paint);
            } else {
                // The line spans the list's inner height minus padding at each end, from the
                // child's right edge across by height.
                c.drawRect(child.getRight(), parent.getPaddingTop() + padding,
                        child.getRight() + height, parent.getHeight() - parent.getPaddingBottom() - padding, paint);
            }
        }
    }
}
