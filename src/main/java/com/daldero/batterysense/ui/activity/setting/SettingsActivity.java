/*
 * Builds the settings screen, where the user picks a theme and a current unit. onCreate first
 * calls onCreateComponent, which runs super.onCreate and prepares the Hilt saved-state holder. It
 * then inflates the layout and checks that each required child view exists. Next it wraps the
 * chips in a SettingsBinding, restores the saved theme and unit selections from two
 * SharedPreferences files, and only then attaches CheckedStateListener instances. componentManager
 * lazily builds the Hilt component manager under a lock, the view model comes from a ViewModelLazy
 * whose factory goes through Hilt's activity factory, and onDestroy clears the holder that
 * onCreateComponent created.
 */
package com.daldero.batterysense.ui.activity.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.daldero.batterysense.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import com.daldero.batterysense.ui.activity.InsetsListener;

import app.inject.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class SettingsActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public static final int DEFAULT_ID;
    public SavedStateHandleHolder componentContext;
    /**
     * Written once under componentManagerLock; volatile makes a fully constructed manager visible
     * to threads that skip the lock.
     */
    public volatile ActivityComponentManager componentManager;
    public SettingsBinding binding;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    /**
     * Resolved on the first getSettingsViewModel call and cached by ViewModelLazy after that.
     */
    public final ViewModelLazy settingsViewModelLazy$delegate;

    static {
        DEFAULT_ID = 0;
    }

    public SettingsActivity() {
        // Its callback runs once the activity's context becomes available, which happens during
        // super.onCreate inside onCreateComponent.
        addOnContextAvailableListener(new ContextAvailableListener(this));
        ViewModelSupplier factoryProducer = new ViewModelSupplier(this, 0);
        // ViewModelLazy takes the store, factory and creation-extras producers in that order, so
        // the supplier tagged 0 serves as the factory producer.
        this.settingsViewModelLazy$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(SettingsViewModel.class), new ViewModelSupplier(this, 1), factoryProducer, new ViewModelSupplier(this, 2));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the default factory, so Hilt-injected view models are
        // built by Hilt and the rest fall back to the original.
        ViewModelProvider.Factory original = super.getDefaultViewModelProviderFactory();
        return DefaultViewModelFactories.getActivityFactory(this, original);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must run before any view work, because it calls super.onCreate and sets
        // componentContext.
        onCreateComponent(savedInstanceState);
        EdgeToEdge.enable(this);
        // Inflated with no parent; setContentView attaches the root later.
        View view = this.getLayoutInflater().inflate(R.layout.activity_settings, null, false);
        // id always holds the view being looked up, so the exception at the end names the first
        // one missing. For example, if chip_light is absent, id becomes chip_light and the message
        // names that resource.
        int id = R.id.chipGroupTheme;
        ChipGroup themeGroup = ViewBindings.findChildViewById(view, R.id.chipGroupTheme);
        if(themeGroup != null) {
            id = R.id.chipGroupUnit;
            ChipGroup unitGroup = ViewBindings.findChildViewById(view, R.id.chipGroupUnit);
            if(unitGroup != null) {
                id = R.id.chip_dark;
                Chip darkChip = ViewBindings.findChildViewById(view, R.id.chip_dark);
                if(darkChip != null) {
                    Chip lightChip = ViewBindings.findChildViewById(view, R.id.chip_light);
                    if(lightChip != null) {
                        Chip systemChip = ViewBindings.findChildViewById(view, R.id.chip_system);
                        if(systemChip != null) {
                            int unitChipId = R.id.chip_ma;
                            Chip milliAmpChip = ViewBindings.findChildViewById(view, R.id.chip_ma);
                            if(milliAmpChip != null) {
                                Chip microAmpChip = ViewBindings.findChildViewById(view, R.id.chip_ua);
                                if(microAmpChip != null) {
                                    // The layout root must be a NestedScrollView, otherwise this
                                    // cast throws ClassCastException.
                                    NestedScrollView root = (NestedScrollView)view;
                                    // The views checked from here on are only required to exist;
                                    // none of them is stored in the binding.
                                    int missingId = R.id.materialCardView;
                                    if(ViewBindings.findChildViewById(view, R.id.materialCardView) != null) {
                                        missingId = R.id.toolbar;
                                        if(ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                                            missingId = R.id.tv_appearance;
                                            if(ViewBindings.findChildViewById(view, R.id.tv_appearance) != null) {
                                                missingId = R.id.tv_current_unit;
                                                if(ViewBindings.findChildViewById(view, R.id.tv_current_unit) != null) {
                                                    missingId = R.id.tv_theme;
                                                    if(ViewBindings.findChildViewById(view, R.id.tv_theme) != null) {
                                                        missingId = R.id.tv_unit;
                                                        if(ViewBindings.findChildViewById(view, R.id.tv_unit) != null) {
                                                            missingId = R.id.tv_unit_hint;
                                                            if(ViewBindings.findChildViewById(view, R.id.tv_unit_hint) != null) {
                                                                // The binding keeps only the root, the two chip
                                                                // groups and the five chips.
                                                                this.binding = new SettingsBinding(root, themeGroup, unitGroup, darkChip, lightChip, systemChip, milliAmpChip, microAmpChip);
                                                                this.setContentView(root);
                                                                // R.id.main is found in the content set just above,
                                                                // and its window insets are handled by
                                                                // InsetsListener.
                                                                View content = this.findViewById(R.id.main);
                                                                InsetsListener insetsListener = new InsetsListener();
                                                                ViewCompat.setOnApplyWindowInsetsListener(content, insetsListener);
                                                                // The theme lives in "AppSettings" and the unit in
                                                                // "batteryMonitoringData", so each listener later
                                                                // gets the file that matches its group.
                                                                final SharedPreferences appSettings = getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
                                                                final SharedPreferences prefs = getSharedPreferences("batteryMonitoringData", Context.MODE_PRIVATE);
                                                                SettingsBinding localBinding = this.binding;
                                                                if(localBinding != null) {
                                                                    // This forces the lazy view model to be created; the
                                                                    // returned instance is not used here.
                                                                    this.getSettingsViewModel();
                                                                    Intrinsics.checkNotNull(appSettings);
                                                                    // A missing key yields "SYSTEM", which maps to
                                                                    // chip_system.
                                                                    String theme = appSettings.getString("THEME", "SYSTEM");
                                                                    // chip that matches the saved theme
                                                                    int themeChipId = R.id.chip_system;
                                                                    // A null theme keeps chip_system, and any unknown
                                                                    // string also falls to the default branch, so
                                                                    // exactly one theme chip is always chosen.
                                                                    if(theme != null) {
                                                                        switch(theme) {
                                                                            case "DARK": {
                                                                                themeChipId = R.id.chip_dark;
                                                                                break;
                                                                            }
                                                                            case "LIGHT": {
                                                                                themeChipId = R.id.chip_light;
                                                                                break;
                                                                            }
                                                                            case "SYSTEM":
                                                                            default: {
                                                                                themeChipId = R.id.chip_system;
                                                                            }
                                                                        }
                                                                    }
                                                                    ChipGroup themeChips = localBinding.themeGroup;
                                                                    // The chip is checked before the user listeners are
                                                                    // attached, so restoring the saved state writes
                                                                    // nothing back.
                                                                    themeChips.check(themeChipId);
                                                                    this.getSettingsViewModel();
                                                                    Intrinsics.checkNotNull(prefs);
                                                                    // When nothing is saved, the default "μA" selects
                                                                    // the second unit chip.
                                                                    String unit = prefs.getString("currentUnit", "\u03bcA");
                                                                    // If the stored text equals the R.string.ma
                                                                    // resource, unitChipId keeps chip_ma. Any other
                                                                    // value, such as the "μA" default or an unrecognised
                                                                    // string, selects chip_ua.
                                                                    if(!Intrinsics.areEqual(unit, getString(R.string.ma))) {
                                                                        Intrinsics.areEqual(unit, getString(R.string.micro_a));
                                                                        unitChipId = R.id.chip_ua;
                                                                    }
                                                                    ChipGroup unitChips = localBinding.unitGroup;
                                                                    unitChips.check(unitChipId);
                                                                    // The trailing 0 and 1 tell the shared listener
                                                                    // class which group it serves. Each one receives the
                                                                    // binding, this activity and the preferences file
                                                                    // for its setting.
                                                                    themeChips.setOnCheckedStateChangeListener(new CheckedStateListener(localBinding, this, appSettings, 0));
                                                                    unitChips.setOnCheckedStateChangeListener(new CheckedStateListener(localBinding, this, prefs, 1));
                                                                }
                                                                // A successful setup returns here and never reaches
                                                                // the exception below.
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    id = missingId;
                                }
                                else {
                                    id = R.id.chip_ua;
                                }
                            }
                            else {
                                id = R.id.chip_ma;
                            }
                        }
                        else {
                            id = R.id.chip_system;
                        }
                    }
                    else {
                        id = R.id.chip_light;
                    }
                }
            }
        }
        // This is reached only when a lookup failed. getResourceName gives the full
        // "package:type/name" of the view id that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onDestroy() {
        // The holder is cleared only after super.onDestroy. It is null when the application is not
        // a GeneratedComponentManager.
        super.onDestroy();
        SavedStateHandleHolder savedStateHolder = this.componentContext;
        if (savedStateHolder != null) {
            savedStateHolder.clear();
        }
    }

    /**
     * Double-checked locking: the unlocked read avoids the lock after the first call, and the
     * second check inside stops two threads from both creating a manager.
     */
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public final SettingsViewModel getSettingsViewModel() {
        return (SettingsViewModel)this.settingsViewModelLazy$delegate.getValue();
    }

    public final void onCreateComponent(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a generated application component no holder is created, and componentContext
        // stays null.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHolder = componentManager().createViewModel();
            this.componentContext = savedStateHolder;
            // An invalid holder is given the activity's default creation extras before any view
            // model is requested.
            if (savedStateHolder.isInvalid()) {
                savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }
}
