/*
 * A live wallpaper whose engine paints the picture from PermissionManager.getPreviewRes, stretched
 * over the whole surface, each time it becomes visible. An engine running as the real wallpaper
 * rather than in the system preview stores the applied flag as true on create and false on
 * destroy, which also notifies PermissionManager's listeners. When such an engine becomes visible
 * while a target activity is set, it clears the target and starts that activity, so it opens only
 * once.
 */
package lib.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import lib.wallpaper.api.PermissionManager;

/**
 * The live wallpaper of {@link PermissionManager}: draws the preview picture over the whole surface.
 * Running as the applied wallpaper (not in the preview) it records itself as applied, and the first
 * time it shows so it opens the target activity.
 */
public class PreviewWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new PreviewEngine();
    }

    class PreviewEngine extends Engine {
        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            if (!isPreview()) {
                PermissionManager.setApplied(PreviewWallpaperService.this, true);
            }
        }

        @Override
        public void onDestroy() {
            if (!isPreview()) {
                PermissionManager.setApplied(PreviewWallpaperService.this, false);
            }
            super.onDestroy();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (!visible) {
                return;
            }
            draw(getSurfaceHolder());
            Class<? extends Activity> target = PermissionManager.getTargetActivity();
            if (!isPreview() && target != null) {
                PermissionManager.setTargetActivityOpened();
                // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a service context,
                // not from an activity.
                startActivity(new Intent(PreviewWallpaperService.this, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }

        private void draw(SurfaceHolder holder) {
            int res = PermissionManager.getPreviewRes();
            if (res == 0) {
                return;
            }
            // lockCanvas can return null while the surface is not ready, and then nothing is
            // drawn; once locked, the canvas is always posted back in finally, even if decoding
            // throws.
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), res);
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                }
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
