/*
 * Click listener whose behaviour is chosen by kind. Kind 0 dismisses the AlertDialog held as
 * target. Kind 1 treats target as a DeviceInfoFragment and opens a dialog asking for an access
 * code.
 */
package app.onboarding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.daldero.batterysense.R;

import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Any other kind falls through the switch and the click does nothing. target must match
        // the kind, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((AlertDialog) this.target).dismiss();
                return;
            case 1:
                // Kind 1 builds the access-code dialog from the fragment; requireContext() needs the fragment
                // attached.
                DeviceInfoFragment fragment = (DeviceInfoFragment) this.target;
                LayoutInflater inflater = LayoutInflater.from(fragment.requireContext());
                // Inflated with a null parent because the dialog, not a view group, becomes the
                // host of this view.
                View dialogView = inflater.inflate(R.layout.otp_verification_layout_new, null);
                Intrinsics.checkNotNullExpressionValue(dialogView, "inflate(...)");
                EditText inputCode = dialogView.findViewById(R.id.input_access_code);
                Button okButton = dialogView.findViewById(R.id.ok_button);
                Button cancelButton = dialogView.findViewById(R.id.cancel_button);
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                builder.setView(dialogView);
                // Set before builder.create() so the built dialog picks up the custom view.
                builder.setCancelable(true);
                AlertDialog dialog = builder.create();

                okButton.setOnClickListener(new OnboardingClickListener(inputCode, fragment, dialog));

                // Cancel reuses this class with kind 0, so it only dismisses the new dialog.
                cancelButton.setOnClickListener(new ClickHandler(0, dialog));

                // Both button listeners are attached before the dialog is shown.
                dialog.show();
                return;
        }
    }
}
