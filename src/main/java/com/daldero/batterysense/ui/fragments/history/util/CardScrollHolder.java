package com.daldero.batterysense.ui.fragments.history.util;

import app.ui.battery.PagerFragment;
import app.ui.battery.PagerLayoutBinding;

/** The history screen and its binding, whose card ScrollAwareBehavior collapses and expands. */
public final class CardScrollHolder {
    public final PagerFragment fragment;
    public final PagerLayoutBinding binding;

    /**
     * Both references are fixed at construction, so a new binding needs a new holder.
     */
    public CardScrollHolder(PagerFragment fragment, PagerLayoutBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }
}
