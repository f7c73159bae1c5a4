/*
 * Returns, on each call, the settings activity's view-model factory, store or creation extras,
 * chosen by kind.
 */
package com.daldero.batterysense.ui.activity.setting;

import kotlin.jvm.functions.Function0;

/** The settings view model's lazy parts: kind 0 the factory, 1 the store, 2 the creation extras. */
public final class ViewModelSupplier implements Function0<Object> {
    public final SettingsActivity activity;
    public final int kind;

    public ViewModelSupplier(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            // Every kind other than 0 or 1, negative ones included, returns the creation extras.
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
