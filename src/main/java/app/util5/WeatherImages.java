/*
 * Bitmap and background helpers for the weather screens: downscaling, stacking two bitmaps,
 * choosing a background drawable from a Chinese weather condition name, listing selectable
 * backgrounds, rendering a view to a bitmap, and formatting a month-day label. The background
 * methods rely on ComponentRegistry.getContext for resource lookup and preferences.
 */
package app.util5;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.weather.app.R;

import app.core.ComponentRegistry;

import app.util2.NetworkUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class WeatherImages {

    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        // The bitmap is only ever shrunk. Scaling 100x100 to 50x80 creates a new bitmap, while a
        // target of 50x200 or 0x50 returns the same origin instance.
        if (newWidth > 0 && newHeight > 0 && width >= newWidth && height >= newHeight) {
            return Bitmap.createScaledBitmap(origin, newWidth, newHeight, true);
        }
        return origin;
    }

    public static Bitmap concatBitmapsVertically(Bitmap top, Bitmap bottom) {
        if (top == null || bottom == null) {
            return null;
        }
        Context context = ComponentRegistry.getContext();
        // A null registry context makes the method return null even when both bitmaps are present.
        if (context == null) {
            return null;
        }
        // The width comes from top alone and the height is the sum. For 100x40 on top and 100x60
        // below, the result is 100x100 with bottom drawn from y=40. A wider bottom is clipped, and
        // a narrower one leaves white at the right.
        Bitmap bm = Bitmap.createBitmap(top.getWidth(), top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        // 创建Canvas和Paint对象
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.WHITE);

        Paint paint = null;
        canvas.drawBitmap(top, 0, 0, paint);
        canvas.drawBitmap(bottom, 0, top.getHeight(), paint);

        canvas.save();  // 保存前景图层
        canvas.restore(); // 把保存的前景图层还原

        return bm;
    }

    public static int getBackgroundResource(String weatherWea) {
        String resource = "bg_qingtian_";
        // Unknown or empty condition names keep the sunny prefix. Note that "暴雨" maps to the
        // bg_leiyu_ prefix.
        if (!TextUtils.isEmpty(weatherWea)) {
            switch (weatherWea) {
                case "晴":
                    resource = "bg_qingtian_";
                    break;
                case "多云":
                    resource = "bg_duoyun_";
                    break;
                case "阴":
                    resource = "bg_yintian_";
                    break;
                case "小雨":
                    resource = "bg_xiaoyu_";
                    break;
                case "中雨":
                    resource = "bg_zhongyu_";
                    break;
                case "大雨":
                    resource = "bg_dayu_";
                    break;
                case "暴雨":
                    resource = "bg_leiyu_";
                    break;
            }
        }
        Context context = ComponentRegistry.getContext();
        if (context == null) {
            // Without a context, no identifier lookup is possible, so the fixed sunny drawable is
            // returned instead.
            return R.drawable.bg_qingtian_1;
        }
        String drawableName;
        String checkWea = "小雨";
        // 对于暴雨，大雨，多云，阴以 1和2两种，小雨目前仅一种
        if (TextUtils.equals(weatherWea, checkWea)) {
            drawableName = resource + 1;
        } else {
            drawableName = resource + (1 + new Random().nextInt(2));
        }

        Log.d(WeatherImages.class.getSimpleName(), "getBackgroundResource drawableName =" + drawableName);
        // getIdentifier returns 0 when no drawable with that name exists.
        return context.getResources().getIdentifier(drawableName,
                "drawable", context.getPackageName());
    }

    /**
     * The list mixes types. The first element is either the saved "select_path" String or the
     * bg_share_place_l resource Integer, followed by 13 drawable ids in fixed order, for 14
     * elements in all.
     */
    public static List<Object> getBackgroundList() {
        List<Object> list = new ArrayList<>();
        SharedPreferences preferences = NetworkUtil.getPreferences(ComponentRegistry.getContext());
        String path = preferences.getString("select_path", "");
        if (TextUtils.isEmpty(path)) {
            list.add(R.drawable.bg_share_place_l);
        } else {
            list.add(path);
        }
        list.add(R.drawable.bg_qingtian_1);
        list.add(R.drawable.bg_qingtian_2);
        list.add(R.drawable.bg_duoyun_1);
        list.add(R.drawable.bg_duoyun_2);
        list.add(R.drawable.bg_yintian_1);
        list.add(R.drawable.bg_yintian_2);
        list.add(R.drawable.bg_xiaoyu_1);
        list.add(R.drawable.bg_zhongyu_1);
        list.add(R.drawable.bg_zhongyu_2);
        list.add(R.drawable.bg_dayu_1);
        list.add(R.drawable.bg_dayu_2);
        list.add(R.drawable.bg_leiyu_1);
        list.add(R.drawable.bg_leiyu_2);
        return list;
    }

    /**
     * 截取scrollview的屏幕
     */
    public static Bitmap captureView(View scrollView) {
        // The view must already be laid out. A zero width or height makes createBitmap throw
        // IllegalArgumentException. RGB_565 keeps no alpha, so a background colour is always
        // filled in first.
        Bitmap bm = Bitmap.createBitmap(scrollView.getWidth(), scrollView.getHeight(), Bitmap.Config.RGB_565);
        // 创建Canvas对象
        Canvas canvas = new Canvas(bm);
        // 为ScrollView指明layout的位置
        scrollView.layout(scrollView.getLeft(), scrollView.getTop(), scrollView.getRight(), scrollView.getBottom());
        // 绘制ScrollView背景，如果ScrollView or其子类有指定background则绘制背景，否则绘制白色背景
        Drawable bgDrawable = scrollView.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        // 将ScrollView的内容绘制到预先创建的bm上
        scrollView.draw(canvas);

        return bm;
    }

    public static String formatMonthDay(long milli) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(milli));
        // Calendar.MONTH is zero-based, hence the +1. A time on 5 January in the default time zone
        // gives "1月5日", with no zero padding.
        return (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DATE) + "日";
    }
}
