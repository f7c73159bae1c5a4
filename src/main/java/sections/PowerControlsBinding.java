/*
 * Looks up the dashboard's discharge and charge views by id under a given root, once, in the
 * private constructor that bind calls. It keeps both the containers (headers and rows) and the
 * text views inside them.
 */
package sections;

import android.view.View;
import android.widget.TextView;

import com.daldero.batterysense.R;

/** The dashboard's drain and charge statistics section. */
public final class PowerControlsBinding {
    public final View dischargeHeader;
    public final View screenOnRateRow;
    public final View screenOffRateRow;
    public final View drainRow;
    public final TextView screenOnDrainText;
    public final TextView screenOffDrainText;
    public final TextView screenOnRateText;
    public final TextView screenOffRateText;
    public final TextView chargeRateText;
    public final TextView chargeTimeText;
    public final View chargeHeader;
    public final View chargeRateRow;
    public final View chargeTimeRow;

    /**
     * Any id missing under root leaves its field null. The fields are final and never looked up
     * again, so a new root needs a new bind.
     */
    private PowerControlsBinding(View root) {
        dischargeHeader = root.findViewById(R.id.discharge_header);
        screenOnRateRow = root.findViewById(R.id.screen_on_rate_row);
        screenOffRateRow = root.findViewById(R.id.screen_off_rate_row);
        drainRow = root.findViewById(R.id.drain_row);
        screenOnDrainText = root.findViewById(R.id.screen_on_drain);
        screenOffDrainText = root.findViewById(R.id.screen_off_drain);
        screenOnRateText = root.findViewById(R.id.screen_on_rate);
        screenOffRateText = root.findViewById(R.id.screen_off_rate);
        chargeRateText = root.findViewById(R.id.charge_rate);
        chargeTimeText = root.findViewById(R.id.charge_time);
        chargeHeader = root.findViewById(R.id.charge_header);
        chargeRateRow = root.findViewById(R.id.charge_rate_row);
        chargeTimeRow = root.findViewById(R.id.charge_time_row);
    }

    public static PowerControlsBinding bind(View root) {
        return new PowerControlsBinding(root);
    }
}
