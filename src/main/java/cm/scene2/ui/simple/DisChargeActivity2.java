/*
 * Starts a variant of the charge page and sets the window background to the system wallpaper once
 * the page is bound. If there is no wallpaper, or reading it fails, the background is left as it
 * is.
 */
package cm.scene2.ui.simple;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import ad.strategy.PlacementConfig;
import core.scene.utils.ActivityStarter;

/**
 * The charge page of the "draw" lock mode: the same page as DisChargeActivity, drawn over the
 * wallpaper like the draw lock page.
 */
public class DisChargeActivity2 extends DisChargeActivity {

    public static void start(Context ctx, boolean isCharging, PlacementConfig item) {
        // Sends the "close_charge" broadcast before starting the new page. NEW_TASK is needed
        // because ctx may not be an activity.
        ctx.sendBroadcast(new Intent("close_charge"));
        Intent intent = new Intent(ctx, DisChargeActivity2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(CHARGE_TYPE_EXTRA, isCharging);
        intent.putExtra("scene_key", "page_charge");
        intent.putExtra("scene_item", item);
        ActivityStarter.start(ctx, intent);
    }

    @Override
    public void bindPage(String s) {
        super.bindPage(s);
        try {
            // Reading the wallpaper can throw, for example when permission is missing. The catch
            // keeps the page usable with its own background.
            Drawable wallpaper = WallpaperManager.getInstance(this).getDrawable();
            if (wallpaper != null) {
                getWindow().setBackgroundDrawable(wallpaper);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
