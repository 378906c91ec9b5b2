// Stand-in for the SpinningWheel library (not served): items drawn as coloured sectors under a pointer at the
// top; rotate() turns the wheel, slowing down, and names the item that stops under the pointer.
package com.adefruandta.spinningwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ArrayRes;

/**
 * Draws the items as equal coloured sectors starting at the current angle, with a pointer at the
 * top; rotate() reposts itself every interval, adding a share of maxAngle that falls to zero by
 * the end of duration, then tells the listener which sector lies under the pointer.
 */
public class SpinningWheelView extends View {

    private static final int[] COLORS = {0xFFEF5350, 0xFFFFCA28, 0xFF66BB6A, 0xFF42A5F5, 0xFFAB47BC, 0xFFFF7043};
    private static final float POINTER = 270; // the top, in the canvas's degrees clockwise from 3 o'clock

    public interface OnRotationListener<T> {
        void onRotation();

        void onStopRotation(T item);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] items = new String[0];
    private OnRotationListener<String> listener;
    private float angle;

    public SpinningWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(@ArrayRes int itemsResId) {
        items = getResources().getStringArray(itemsResId);
        invalidate();
    }

    public void setOnRotationListener(OnRotationListener<String> listener) {
        this.listener = listener;
    }

    public void rotate(float maxAngle, long duration, long interval) {
        listener.onRotation();
        long start = SystemClock.uptimeMillis();
        post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                angle = (angle + maxAngle * Math.max(0, 1 - (float) elapsed / duration)) % 360;
                invalidate();
                if (elapsed < duration) {
                    postDelayed(this, interval);
                } else {
                    int under = (int) (((POINTER - angle) % 360 + 360) % 360 * items.length / 360);
                    listener.onStopRotation(items[Math.min(under, items.length - 1)]);
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f, y = getHeight() / 2f, r = Math.min(x, y) * 0.9f, sweep = 360f / items.length;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r / 6);
        for (int i = 0; i < items.length; i++) {
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(x - r, y - r, x + r, y + r, angle + i * sweep, sweep, true, paint);
            double middle = Math.toRadians(angle + (i + 0.5) * sweep);
            paint.setColor(Color.BLACK);
            canvas.drawText(items[i], x + (float) Math.cos(middle) * r * 0.65f, y + (float) Math.sin(middle) * r * 0.65f, paint);
        }
        Path pointer = new Path();
        pointer.moveTo(x - r / 10, y - r * 1.1f);
        pointer.lineTo(x + r / 10, y - r * 1.1f);
        pointer.lineTo(x, y - r * 0.85f);
        paint.setColor(Color.DKGRAY);
        canvas.drawPath(pointer, paint);
    }
}
