package cm.scene2.ui.simple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

import ad.strategy.PlacementConfig;
import core.scene.utils.ActivityStarter;

/**
 * Opens the app's job for a shortcut of a scene page (the lock screen's cooling, accelerate and
 * clear): it hands the splash action the matching scene (page_cool, page_boost, page_clean),
 * which the splash routes to the job, and closes.
 */
public class OutCommonActivity extends Activity {
    public static final String EXTRA_SCENE = "scene_key";
    public static final String EXTRA_TRIGGER = "trigger";

    public static void start(Context ctx, String sceneKey, String trigger, PlacementConfig item) {
        Intent intent = new Intent(ctx, OutCommonActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_SCENE, sceneKey);
        intent.putExtra(EXTRA_TRIGGER, trigger);
        intent.putExtra("scene_item", (Serializable) item);
        ActivityStarter.start(ctx, intent);
    }

    /** The splash's scene for a shortcut key; other keys pass as they are. */
    static String pageScene(String sceneKey) {
        if ("cooling".equals(sceneKey)) return "page_cool";
        if ("accelerate".equals(sceneKey)) return "page_boost";
        if ("clear".equals(sceneKey)) return "page_clean";
        return sceneKey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getPackageName() + ".action.splash");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(getPackageName());
        intent.putExtra("intent_extra_type", getIntent().getStringExtra(EXTRA_TRIGGER));
        intent.putExtra("intent_extra_scene", pageScene(getIntent().getStringExtra(EXTRA_SCENE)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
}
