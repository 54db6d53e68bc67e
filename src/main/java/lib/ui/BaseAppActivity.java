package lib.ui;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The one base activity of both programs (also reached as lib.core.ui / lib.common.activity
 * BaseAppActivity). A subclass may hand its layout to the constructor and read it back through
 * {@link #getLayoutResId()}; the subclass's own base decides when to set it as content.
 */
public class BaseAppActivity extends AppCompatActivity {
    private final int layoutId;

    public BaseAppActivity() {
        this(0);
    }

    public BaseAppActivity(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutResId() {
        return layoutId;
    }

    /**
     * The screens look up the views of their own layout, which are there: no null check.
     */
    @NonNull
    @Override
    public <T extends View> T findViewById(@IdRes int id) {
        return super.findViewById(id);
    }

    /**
     * Set-up that runs once the content view is in place.
     */
    public void init() {
    }
}
