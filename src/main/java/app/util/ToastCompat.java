package app.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * 替换Toast内部的Handler，吞掉显示Toast时抛出的异常
 */
public class ToastCompat {
    /**
     * Delegates to the wrapped handler and discards any Exception or Error thrown while it handles
     * a message.
     */
    public static class SafeHandler extends Handler {
        public Handler target;

        public SafeHandler(Handler target) {
            this.target = target;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                target.handleMessage(msg);
            } catch (Exception ignored) {
            } catch (Error ignored) {
            }
        }
    }

    /**
     * Patches through the private fields mTN and its mHandler. Where either is absent the toast
     * stays unpatched but usable. Call before the toast is shown.
     */
    public static void patchToast(Toast toast) {
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            // getDeclaredField ONLY get the field in itself, if not found, will not search the super classes
            // getField, will only get public field
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            // The wrapper keeps the original handler as its target, so message handling is
            // unchanged apart from the swallowed throwables.
            handlerField.set(tn, new SafeHandler((Handler) handlerField.get(tn)));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Exception e) {
        } catch (Error e) {
        }
    }

    /**
     * Shows the toast; a null toast is ignored and a failure to show it is dropped, so showing a
     * toast never throws to the caller.
     */
    public static void show(Toast toast) {
        if (toast == null) {
            return;
        }
        try {
            toast.show();
        } catch (RuntimeException e) {
        }
    }
}
