package com.weather.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar of the six AQI grades (0-50 .. above 300) in their colours, with a marker at the value.
 */
public class AirQualityIndicatorView extends View {

    /** One colour per grade of AirQualityGrade (0 good .. 5 hazardous). */
    public static final int[] colors = {
            Color.parseColor("#00E400"), Color.parseColor("#FFFF00"), Color.parseColor("#FF7E00"),
            Color.parseColor("#FF0000"), Color.parseColor("#99004C"), Color.parseColor("#7E0023")};
    /** Upper AQI bound of each grade; the last segment is drawn up to 500. */
    public static final float[] bounds = {50, 100, 150, 200, 300, 500};

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int grade;
    public float value;

    public AirQualityIndicatorView(Context context) {
        this(context, null);
    }

    public AirQualityIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAirQualityGrade(int grade, float value) {
        this.grade = grade;
        this.value = value;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minHeight = (int) (12 * getResources().getDisplayMetrics().density);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.max(getMeasuredHeight(), minHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float barTop = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
        float barBottom = barTop + (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
        float segment = width / colors.length;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            float left = getPaddingLeft() + i * segment;
            canvas.drawRect(left, barTop, left + segment, barBottom, paint);
        }
        // the marker sits inside its grade's segment, in proportion to the value within the grade
        float low = grade == 0 ? 0 : bounds[grade - 1];
        float fraction = Math.max(0f, Math.min(1f, (value - low) / (bounds[grade] - low)));
        float x = getPaddingLeft() + (grade + fraction) * segment;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, (barTop + barBottom) / 2f, (barBottom - barTop), paint);
    }
}
