/*
 * Stand-in for scwang90's com.scwang.wave.MultiWaveHeader (the registry does not serve MultiWaveHeader): the
 * members the app calls. It fills its bounds with a still wave, a shape with a sine top, in a vertical gradient from
 * the start colour at the top to the close colour at the bottom; the app sets its height to the battery level.
 */
package com.scwang.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class MultiWaveHeader extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int startColor = 0xFF56CCF2;
    private int closeColor = 0xFF2F80ED;

    /**
     * The XML attributes are ignored, unlike the library view, which reads its colours and waves
     * from them.
     */
    public MultiWaveHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartColor(int color) {
        startColor = color;
        invalidate();
    }

    public void setCloseColor(int color) {
        closeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth(), height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // The crest-to-trough height is at most a quarter of the view and at most 12 dp.
        float amplitude = Math.min(height / 8f, 6 * getResources().getDisplayMetrics().density);
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            path.lineTo(x, amplitude * (1 - (float) Math.sin(3 * Math.PI * x / width)));
        }
        path.lineTo(width, amplitude * (1 - (float) Math.sin(3 * Math.PI)));
        path.lineTo(width, height);
        path.close();
        paint.setShader(new LinearGradient(0, 0, 0, height, startColor, closeColor, Shader.TileMode.CLAMP));
        canvas.drawPath(path, paint);
    }
}
