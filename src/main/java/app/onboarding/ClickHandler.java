package app.onboarding;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.datepicker.m_2;

import s2.v_2;

/**
 * One listener class for several buttons; kind selects the action and fixes what type target must
 * be.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((g.f_2) this.target).dismiss();
                return;
            case 1:
                // Kind 1 builds the access-code dialog from the fragment; M() needs the fragment
                // attached.
                DeviceInfoFragment fragment = (DeviceInfoFragment) this.target;
                LayoutInflater inflater = LayoutInflater.from(fragment.M());
                View view2 = inflater.inflate(R.layout.otp_verification_layout_new, null);
                F4.i.e(view2, "inflate(...)");
                EditText inputCode = (EditText) view2.findViewById(R.id.input_access_code);
                Button okButton = (Button) view2.findViewById(R.id.ok_button);
                Button cancelButton = (Button) view2.findViewById(R.id.cancel_button);
                L.i builder = new L.i(fragment.M());
                g.b_2 params = (g.b_2) builder.p;
                params.m = view2;
                // Set before builder.a() so the built dialog picks up the custom view.
                params.i = true;
                g.f_2 dialog = builder.a();

                // The OK listener gets the dialog so it can read the code and close it.
                okButton.setOnClickListener(new OnboardingClickListener(inputCode, fragment, dialog));

                cancelButton.setOnClickListener(new ClickHandler(0, dialog));

                dialog.show();
                return;
            case 2:
                m_2 locationPickerListener = (m_2) this.target;
                locationPickerListener.T();
                // Reaching this line always throws a NullPointerException after T() returns.
                throw null;
            case 3:
                s2.d_2 timeTextEditDialog = (s2.d_2) this.target;
                EditText timeEditText = timeTextEditDialog.i;
                // Without an edit field there is nothing to clear and q() is skipped too.
                if (timeEditText != null) {
                    Editable text2 = timeEditText.getText();
                    if (text2 != null) {
                        text2.clear();
                    }
                    timeTextEditDialog.q();
                    return;
                }
                return;
            case 4:
                ((s2.k_2) this.target).u();
                return;
            default:
                // Default kind toggles between masked and plain text on the dialog field.
                v_2 textEditDialog = (v_2) this.target;
                TextView textEditText = textEditDialog.f;
                if (textEditText != null) {
                    // Changing the transformation resets the cursor, so the end position is saved
                    // first and put back.
                    int selectionEnd = textEditText.getSelectionEnd();
                    TextView textEditText2 = textEditDialog.f;
                    TransformationMethod method = textEditText2 != null ? textEditText2.getTransformationMethod() : null;
                    if ((method instanceof PasswordTransformationMethod)) {
                        textEditDialog.f.setTransformationMethod(null);
                    } else {
                        textEditDialog.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // A negative value means no selection, which setSelection would reject.
                    if (selectionEnd >= 0) {
                        textEditDialog.f.setSelection(selectionEnd);
                    }
                    textEditDialog.q();
                    return;
                }
                return;
        }
    }
}
