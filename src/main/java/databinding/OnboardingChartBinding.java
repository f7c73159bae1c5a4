package databinding;

import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

/** The views of the onboarding chart page (layout onboarding_fragment_chart) that the code binds. */
public final class OnboardingChartBinding {
    public final ScrollView root;
    public final LineChart chart;
    public final TextView currentText;

    /**
     * Holds the views as given; it neither inflates nor looks them up.
     */
    public OnboardingChartBinding(ScrollView root, LineChart chart, TextView currentText) {
        this.root = root;
        this.chart = chart;
        this.currentText = currentText;
    }
}
