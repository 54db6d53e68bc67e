/*
 * Hosts a news fragment inside the SceneActivity flow. start puts the page type and an optional
 * PlacementConfig into the intent. The onBeforeSceneLoad override finds the frame and close icon.
 * The bindPage override wires the close icon to back navigation, passes the PlacementConfig to the
 * SceneManager service as its event listener, and adds a BaiduNewsFragment built from that
 * service's scene ids.
 */
package cm.scene2.ui.simple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cm.scene2.R;

import ad.strategy.PlacementConfig;
import app.lifecycle.SceneManager;
import app.scene.activity.SceneActivity;
import core.scene.utils.ActivityStarter;

import java.io.Serializable;

public class CMNewsActivity extends SceneActivity {
    public final static String PAGE_TYPE_BAIDU = "page_type_baidu";
    public final static String PAGE_TYPE_TT = "page_type_tt";

    public FrameLayout newsFrame;
    public ImageView closeIcon;

    /**
     * Skips a null fragment and any tag whose fragment is already added, so a repeated bindPage
     * call doesn't stack a second copy. commitNowAllowingStateLoss commits at once and doesn't
     * throw after state is saved.
     */
    private void addFragment(Fragment fragment, String tag) {
        if (fragment == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        Fragment oldFragment = fm.findFragmentByTag(tag);
        if (oldFragment != null && oldFragment.isAdded()) {
            return;
        }
        fm.beginTransaction().add(R.id.news_frame, fragment, tag).commitNowAllowingStateLoss();
    }

    @Override
    public void onBeforeSceneLoad() {
        newsFrame = findViewById(R.id.news_frame);
        closeIcon = findViewById(R.id.ic_close);
    }

    @Override
    public ViewGroup getAdContainer() {
        // This screen offers no ad container.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_news;
    }

    @Override
    public void bindPage(String arg1) {
        closeOnBack = false;
        getIntent().getStringExtra("page_type");
        closeIcon.setOnClickListener(v -> onBackPressed());
        try {
            // A missing extra passes through the cast as null; an extra of another type throws
            // ClassCastException, which is printed, and the fragment is still added.
            Serializable serializable = getIntent().getSerializableExtra("item");
            scene.service.SceneManager.getInstance().getService(SceneManager.class).setEventListener((PlacementConfig) serializable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        addFragment(BaiduNewsFragment.newInstance(scene.service.SceneManager.getInstance().getService(SceneManager.class).getSceneIds(), "baidu2"), "baidu_news");
    }

    /**
     * Returns when ctx is null; NEW_TASK is added for a non-Activity context, as Android needs to
     * start an activity from one.
     */
    public static void start(Context ctx, String pageType, PlacementConfig item) {
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent(ctx, CMNewsActivity.class);
        intent.putExtra("page_type", pageType);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (item != null) {
            intent.putExtra("item", item);
        }
        ActivityStarter.start(ctx, intent);
    }
}
