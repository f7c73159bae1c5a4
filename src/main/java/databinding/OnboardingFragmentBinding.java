/*
 * Holds the onboarding device page's root scroll view and the seven child views the code reaches.
 * All of them are passed in through the constructor and fixed from then on.
 */
package databinding;

import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

/** The views of the onboarding device page (layout onboarding_fragment) that the code binds. */
public final class OnboardingFragmentBinding {
    public final ScrollView root;
    public final MaterialButton actionButton;
    public final TextView androidVersionText;
    public final TextView deviceModelText;
    public final TextView listSummaryText;
    public final TextView unitText;
    public final TextView capacityText;
    public final TextView settingsLinkText;

    /**
     * Does no lookup or null check: the caller finds the views and passes them in field order.
     */
    public OnboardingFragmentBinding(ScrollView root, MaterialButton actionButton, TextView androidVersionText,
            TextView deviceModelText, TextView listSummaryText, TextView unitText, TextView capacityText,
            TextView settingsLinkText) {
        this.root = root;
        this.actionButton = actionButton;
        this.androidVersionText = androidVersionText;
        this.deviceModelText = deviceModelText;
        this.listSummaryText = listSummaryText;
        this.unitText = unitText;
        this.capacityText = capacityText;
        this.settingsLinkText = settingsLinkText;
    }
}
