/*
 * Draws an activity's decor view into an ARGB bitmap and writes it as a full-quality PNG under
 * target/screens, creating the folder if needed. If the view has not yet been laid out, nothing is
 * saved.
 */
package testsupport;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves what an activity shows as target/screens/NAME.png (drawn by Robolectric's native graphics). */
public final class Screens {
    private Screens() {
    }

    public static void save(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws on a zero width or height, so an unmeasured activity returns
        // here and writes no file.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
