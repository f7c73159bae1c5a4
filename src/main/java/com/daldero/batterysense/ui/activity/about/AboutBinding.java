package com.daldero.batterysense.ui.activity.about;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import at.blogc.android.views.ExpandableTextView;

/** The views of the About screen (layout activity_about) that the code binds. */
public final class AboutBinding {
    public final LinearLayout root;
    public final ExpandableTextView text;
    public final ImageButton toggleButton;

    /**
     * The views are stored as found and nothing is checked, so an id missing from the layout
     * arrives here as null.
     */
    public AboutBinding(LinearLayout root, ExpandableTextView text, ImageButton toggleButton) {
        this.root = root;
        this.text = text;
        this.toggleButton = toggleButton;
    }
}
