/*
 * Stand-in for MPAndroidChart v3.1.0's com.github.mikephil.charting.charts.LineChart (the registry does not serve
 * MPAndroidChart): the members the app calls. It draws each data set of its LineData in the set's colour and line
 * width (straight, stepped or cubic as its mode says; filled, with circles and value labels when those are on),
 * scaled to the x axis and to the y axis the set depends on, and the enabled axes with their line, grid and labels.
 * It takes no touches, animateX/animateXY only redraw, and it draws no legend or description.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.Locale;

public class LineChart extends View {
    private static final ValueFormatter DEFAULT_VALUE_FORMATTER = new ValueFormatter() { };
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final float dp;
    private LineData data;
    private boolean autoScaleMinMax;
    private OnChartValueSelectedListener selectionListener;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * dp);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }

    /** When on, each draw fits the y axes to the entries inside the x axis's range. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMax = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        // The listener is only stored and nothing in this stub calls it, while MPAndroidChart
        // calls it when a touch selects or clears a value.
        selectionListener = l;
    }

    /** Drops the data and redraws empty. */
    public void clear() {
        data = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** Takes the data's ranges, as of its last notifyDataChanged(), into the axes. */
    public void notifyDataSetChanged() {
        if (data == null) {
            return;
        }
        xAxis.calculate(data.getXMin(), data.getXMax());
        axisLeft.calculate(data.getYMin(YAxis.AxisDependency.LEFT), data.getYMax(YAxis.AxisDependency.LEFT));
        axisRight.calculate(data.getYMin(YAxis.AxisDependency.RIGHT), data.getYMax(YAxis.AxisDependency.RIGHT));
    }

    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        if (data == null) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        if (autoScaleMinMax) {
            autoScale(axisLeft);
            autoScale(axisRight);
        }
        Ticks xTicks = ticks(xAxis), leftTicks = ticks(axisLeft), rightTicks = ticks(axisRight);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float pad = 4 * dp, textHeight = fm.descent - fm.ascent;
        double angle = Math.toRadians(xAxis.getLabelRotationAngle());
        float labelHeight = (float) (Math.abs(xTicks.maxWidth * Math.sin(angle)) + Math.abs(textHeight * Math.cos(angle)));
        float halfLabelWidth = (float) (Math.abs(xTicks.maxWidth * Math.cos(angle)) + Math.abs(textHeight * Math.sin(angle))) / 2;
        XAxis.XAxisPosition pos = xAxis.getPosition();
        boolean xTop = xAxis.isEnabled() && pos != XAxis.XAxisPosition.BOTTOM && pos != XAxis.XAxisPosition.BOTTOM_INSIDE;
        boolean xBottom = xAxis.isEnabled() && pos != XAxis.XAxisPosition.TOP && pos != XAxis.XAxisPosition.TOP_INSIDE;
        float side = xAxis.isEnabled() ? Math.max(pad, halfLabelWidth) : pad;
        float yText = axisLeft.isEnabled() || axisRight.isEnabled() ? textHeight / 2 : 0;
        content.set(Math.max(side, pad + (axisLeft.isEnabled() ? leftTicks.maxWidth + pad : 0)),
                pad + (xTop ? labelHeight + pad : yText),
                getWidth() - Math.max(side, pad + (axisRight.isEnabled() ? rightTicks.maxWidth + pad : 0)),
                getHeight() - pad - (xBottom ? labelHeight + pad : yText));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        float centre = -(fm.ascent + fm.descent) / 2;
        drawYAxis(canvas, axisLeft, leftTicks, pad, centre);
        drawYAxis(canvas, axisRight, rightTicks, pad, centre);
        if (xAxis.isEnabled()) {
            for (int i = 0; i < xTicks.values.length; i++) {
                float x = xPx(xTicks.values[i]);
                if (xAxis.isDrawGridLinesEnabled()) {
                    gridLine(canvas, xAxis, x, content.top, x, content.bottom);
                }
                if (xTop) {
                    xLabel(canvas, xTicks.texts[i], x, content.top - pad - labelHeight / 2, centre);
                }
                if (xBottom) {
                    xLabel(canvas, xTicks.texts[i], x, content.bottom + pad + labelHeight / 2, centre);
                }
            }
            if (xTop) {
                axisLine(canvas, content.left, content.top, content.right, content.top);
            }
            if (xBottom) {
                axisLine(canvas, content.left, content.bottom, content.right, content.bottom);
            }
        }
        canvas.save();
        canvas.clipRect(content);
        for (ILineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }
        canvas.restore();
    }

    private void autoScale(YAxis axis) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getAxisDependency() != axis.getAxisDependency()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() >= xAxis.getAxisMinimum() && e.getX() <= xAxis.getAxisMaximum()) {
                    min = Math.min(min, e.getY());
                    max = Math.max(max, e.getY());
                }
            }
        }
        if (min <= max) {
            axis.calculate(min, max);
        }
    }

    /** Label values: multiples of a step with one significant digit, about labelCount of them over the range. */
    private Ticks ticks(AxisBase axis) {
        double min = axis.getAxisMinimum(), max = axis.getAxisMaximum();
        double raw = (max - min) / (axis.getLabelCount() - 1);
        if (!(raw > 0) || Double.isInfinite(raw)) {
            return new Ticks(0);
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = Math.ceil(raw / magnitude - 1e-6) * magnitude;
        if (axis.isGranularityEnabled()) {
            step = Math.max(step, axis.getGranularity());
        }
        double first = Math.ceil(min / step - 1e-6) * step;
        Ticks ticks = new Ticks(Math.max(0, (int) Math.floor((max - first) / step + 1e-6) + 1));
        ValueFormatter formatter = axis.getValueFormatter();
        String pattern = "%." + (step >= 1 ? 0 : (int) Math.ceil(-Math.log10(step) - 1e-6)) + "f";
        for (int i = 0; i < ticks.values.length; i++) {
            float v = (float) (first + i * step);
            ticks.values[i] = v;
            ticks.texts[i] = formatter != null ? formatter.getAxisLabel(v, axis) : String.format(Locale.getDefault(), pattern, v);
            ticks.maxWidth = Math.max(ticks.maxWidth, paint.measureText(ticks.texts[i]));
        }
        return ticks;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, Ticks ticks, float pad, float centre) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        float edge = left ? content.left : content.right;
        for (int i = 0; i < ticks.values.length; i++) {
            float y = yPx(axis, ticks.values[i]);
            if (axis.isDrawGridLinesEnabled()) {
                gridLine(canvas, axis, content.left, y, content.right, y);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(axis.getTextColor());
            paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            // Labels are drawn whenever the axis is enabled, whereas MPAndroidChart also checks
            // the axis's draw-labels option.
            canvas.drawText(ticks.texts[i], left ? edge - pad : edge + pad, y + centre, paint);
        }
        axisLine(canvas, edge, content.top, edge, content.bottom);
    }

    /** Draws a label rotated by the x axis's angle about its centre. */
    private void xLabel(Canvas canvas, String text, float x, float y, float centre) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(xAxis.getTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.save();
        canvas.rotate(xAxis.getLabelRotationAngle(), x, y);
        canvas.drawText(text, x, y + centre, paint);
        canvas.restore();
    }

    private void gridLine(Canvas canvas, AxisBase axis, float x0, float y0, float x1, float y1) {
        paint.setStyle(Paint.Style.STROKE);
        // Every grid line is one dp wide here, while MPAndroidChart uses the axis's own grid line
        // width.
        paint.setStrokeWidth(dp);
        paint.setColor(axis.getGridColor());
        paint.setPathEffect(axis.getGridDashPathEffect());
        canvas.drawLine(x0, y0, x1, y1, paint);
        paint.setPathEffect(null);
    }

    /**
     * The line is fixed gray at one dp whatever the axis's settings. MPAndroidChart draws the axis
     * line only when the axis enables it, in its axis-line colour and width.
     */
    private void axisLine(Canvas canvas, float x0, float y0, float x1, float y1) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp);
        paint.setColor(Color.GRAY);
        canvas.drawLine(x0, y0, x1, y1, paint);
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int n = set.getEntryCount();
        if (n == 0) {
            return;
        }
        YAxis axis = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
        float[] pts = new float[2 * n];
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            pts[2 * i] = xPx(e.getX());
            pts[2 * i + 1] = yPx(axis, e.getY());
        }
        Path line = new Path();
        line.moveTo(pts[0], pts[1]);
        float k = set.getCubicIntensity();
        for (int i = 1; i < n; i++) {
            float x = pts[2 * i], y = pts[2 * i + 1], px = pts[2 * i - 2], py = pts[2 * i - 1];
            switch (set.getMode()) {
                case STEPPED:
                    line.lineTo(x, py);
                    line.lineTo(x, y);
                    break;
                case CUBIC_BEZIER:
                    int before = 2 * Math.max(i - 2, 0), after = 2 * Math.min(i + 1, n - 1);
                    line.cubicTo(px + (x - pts[before]) * k, py + (y - pts[before + 1]) * k,
                            x - (pts[after] - px) * k, y - (pts[after + 1] - py) * k, x, y);
                    break;
                case HORIZONTAL_BEZIER:
                    line.cubicTo((px + x) / 2, py, (px + x) / 2, y, x, y);
                    break;
                default:
                    line.lineTo(x, y);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(pts[2 * n - 2], content.bottom);
            fill.lineTo(pts[0], content.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                paint.setStyle(Paint.Style.FILL);
                // The fill takes the line colour at a fixed alpha of 85. MPAndroidChart uses the
                // set's fill colour and fill alpha instead, with 85 as the default alpha.
                paint.setColor(set.getColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth() * dp);
        paint.setColor(set.getColor());
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        ValueFormatter formatter = set.getValueFormatter() != null ? set.getValueFormatter() : DEFAULT_VALUE_FORMATTER;
        for (int i = 0; i < n; i++) {
            if (set.isDrawCirclesEnabled()) {
                paint.setColor(set.getColor());
                // Circles use a fixed 4 dp radius in the line colour. MPAndroidChart uses the
                // set's circle radius and circle colours, and draws a hole unless that is turned
                // off.
                canvas.drawCircle(pts[2 * i], pts[2 * i + 1], 4 * dp, paint);
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getValueTextColor());
                canvas.drawText(formatter.getPointLabel(set.getEntryForIndex(i)), pts[2 * i], pts[2 * i + 1] - 6 * dp, paint);
            }
        }
    }

    private float xPx(float x) {
        return content.left + (x - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * content.width();
    }

    private float yPx(YAxis axis, float y) {
        return content.bottom - (y - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum()) * content.height();
    }

    private static final class Ticks {
        final float[] values;
        final String[] texts;
        float maxWidth;

        Ticks(int count) {
            values = new float[count];
            texts = new String[count];
        }
    }
}
