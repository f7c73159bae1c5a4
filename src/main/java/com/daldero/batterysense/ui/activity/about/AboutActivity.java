/*
 * Builds the About screen by inflating its layout, keeping the root, text and toggle button in an
 * AboutBinding, and giving the toggle a ClickHandler made from that binding, kind 3 and this
 * activity.
 */
package com.daldero.batterysense.ui.activity.about;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.battery.ClickHandler;


import com.daldero.batterysense.R;

/** The About screen: the app's text, collapsed until its button expands it. */
public final class AboutActivity extends AppCompatActivity {
    public AboutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the cast needs the layout's root to be a LinearLayout.
        LinearLayout root = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_about, null);
        binding = new AboutBinding(root, root.findViewById(R.id.about_text),
                root.findViewById(R.id.about_toggle));
        setContentView(root);
        binding.toggleButton.setOnClickListener(new ClickHandler(binding, 3, this));
    }
}
