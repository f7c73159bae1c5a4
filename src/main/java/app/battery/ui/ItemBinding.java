package app.battery.ui;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** The views of fragment_battery_monitor: one day's session list. */
public final class ItemBinding {
    public final ConstraintLayout root;
    public final RecyclerView list;

    /**
     * A plain holder: the views arrive already inflated and nothing is looked up here.
     */
    public ItemBinding(ConstraintLayout root, RecyclerView list) {
        this.root = root;
        this.list = list;
    }
}
