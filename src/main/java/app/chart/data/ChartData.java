/*
 * Keeps three static chart series: current, voltage and temperature. Each has its own entry list,
 * which is wrapped once at class load by a LineDataSet and a LineData. record appends one point to
 * each list.
 */
package app.chart.data;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

import model.BatteryStatus;

/** The live chart series while not charging: current (mA), voltage (V) and temperature (°C). */
public final class ChartData {
    /**
     * Static, so the points live as long as the process and are shared by every chart that reads
     * them.
     */
    public static final ArrayList<Entry> entries = new ArrayList<>();
    public static final LineDataSet dataSet = new LineDataSet(entries, "current");
    public static final LineData lineData = new LineData(dataSet);
    public static final ArrayList<Entry> decimalEntries = new ArrayList<>();
    public static final LineDataSet summaryLineDataSet = new LineDataSet(decimalEntries, "voltage");
    public static final LineData summaryChartDataSet = new LineData(summaryLineDataSet);
    public static final ArrayList<Entry> detailEntries = new ArrayList<>();
    public static final LineDataSet detailLineDataSet = new LineDataSet(detailEntries, "temperature");
    public static final LineData detailChartDataSet = new LineData(detailLineDataSet);

    private ChartData() {
    }

    /** Adds one reading as the next point of each series. */
    public static void record(BatteryStatus status) {
        // The x value is the list's size before the add, so points get x 0, 1, 2 and so on in call
        // order. The fourth reading, for example, lands at x 3 in all three series, because the
        // lists grow together.
        entries.add(new Entry(entries.size(), status.current));
        decimalEntries.add(new Entry(decimalEntries.size(), status.voltage));
        detailEntries.add(new Entry(detailEntries.size(), status.temperature));
    }
}
