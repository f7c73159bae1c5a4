package app.onboarding;

import F4.p_2;

import O2.u0_2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.e0_2;
import androidx.lifecycle.g0_2;

import app.alarm.settings.ProviderLambda;
import app.alarm.settings.StateValueLambda;
import app.alarm.settings.StoreLambda;

import com.google.android.material.button.MaterialButton;

import databinding.OnboardingFragmentBinding;

import f0.z_2;

import java.util.ArrayList;

/**
 * Onboarding page showing device, Android version and the measured current unit.
 */
public final class DeviceInfoFragment extends z_2 implements q4.b_2 {
    /**
     * Volatile so the double-checked creation in c() publishes a fully built object.
     */
    public volatile o4.f_2 componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards injectComponent so injection runs once even if both attach callbacks fire.
     */
    public boolean injected = false;
    public final e0_2 viewModelProvider;
    public OnboardingFragmentBinding binding;
    /**
     * Holds current readings that the coroutines read to derive the unit and summary.
     */
    public final ArrayList currentList;
    public String unit;
    public Integer selectedPosition;

    public DeviceInfoFragment() {
        super();

        ProviderLambda providerLambda2 = new ProviderLambda(8, this);
        // The view model is created lazily on first access through viewModelProvider.
        t4.c_2 lazy = u0_2.G(new ProviderLambda(9, providerLambda2));
        F4.e_2 viewModelClass = p_2.a(DeviceViewModel.class);
        StateValueLambda viewModelT2 = new StateValueLambda(lazy, 8);
        StateValueLambda viewModelT3 = new StateValueLambda(lazy, 9);
        StoreLambda viewModelStoreT = new StoreLambda(this, 4, lazy);

        this.viewModelProvider = new e0_2(viewModelClass, viewModelT2, viewModelStoreT, viewModelT3);

        this.currentList = new ArrayList();
        // Default unit until a reading shows the values are milliamps.
        this.unit = "\u03bcA";
        this.selectedPosition = 0;
    }

    @Override
    public final LayoutInflater C(Bundle savedInstanceState) {
        LayoutInflater inflater = super.C(savedInstanceState);
        // Inflater is cloned with the wrapped context so inflated views see the fragment's
        // injected context.
        return inflater.cloneInContext(new o4.j_2(inflater, this));
    }

    @Override
    public final void I(View view) {
        F4.i.f(view, "view");

        // Preferences file that the action button listener receives to record launch state.
        SharedPreferences prefs = M().getSharedPreferences("FirstLaunchState", 0);
        OnboardingFragmentBinding binding = this.binding;
        // Binding is null outside the view lifecycle; views are only touched while it exists.
        if (binding != null) {

            String deviceVendorModel = Build.MANUFACTURER + " " + Build.MODEL;
            ((TextView) binding.deviceModelText).setText(deviceVendorModel);

            String androidVersion = m(R.string.ANDROID_VERSION) + " : " + Build.VERSION.RELEASE;
            ((TextView) binding.androidVersionText).setText(androidVersion);

            OnboardingClickListener listener = new OnboardingClickListener(this, binding, prefs);
            ((MaterialButton) binding.actionButton).setOnClickListener(listener);
        }
    }

    public o4.j_2 injectedContext;

    public boolean contextReady;

    private void ensureInjectedContext() {
        if (injectedContext == null) {
            injectedContext = new o4.j_2(super.j(), this);
            // Recorded once so j() knows whether a context is available.
            contextReady = A2.b_2.D(super.j());
        }
    }

    @Override
    public final Object c() {
        if (componentManager == null) {
            Object obj = componentLock;
            // Double-checked locking: only one thread creates the component manager.
            synchronized (obj) {
                if (componentManager == null) {
                    componentManager = new o4.f_2(this);
                }
            }
        }
        return componentManager.c();
    }

    @Override
    public final g0_2 g() {
        return z1.h.z(this, super.g());
    }

    @Override
    public final Context j() {
        // Returns null before attach, matching the base behavior when no host context exists.
        if (super.j() == null && !contextReady) {
            return null;
        }
        ensureInjectedContext();
        return injectedContext;
    }

    @Override
    public final void v(Activity activity) {
        this.S = true;
        o4.j_2 viewContextWrapper = this.injectedContext;
        // The wrapper must wrap this same activity; re-attaching to a different one fails here.
        A2.b_2.l(
                viewContextWrapper == null || o4.f_2.b(viewContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        ensureInjectedContext();
        injectComponent();
    }

    @Override
    public final void w(Context context) {
        super.w(context);
        ensureInjectedContext();
        injectComponent();
    }

    private void injectComponent() {
        if (!injected) {
            // Set before the lookup so a reentrant call does not inject twice.
            injected = true;
            ((DeviceInfoFragmentInjector) c()).getClass();
        }
    }

    @Override
    public final View y(LayoutInflater inflater, ViewGroup container) {
        F4.i.f(inflater, "inflater");
        View view = inflater.inflate(R.layout.onboarding_fragment, container, false);
        // i tracks the last view looked up so the error names the one that is missing.
        int i = R.id.info_text;
        MaterialButton button = (MaterialButton) x1.a_2.n(view, R.id.info_text);

        if (button != null) {
            i = R.id.nextArrow;
            if (((ImageView) x1.a_2.n(view, R.id.nextArrow)) != null) {
                i = R.id.nextArrow2;
                if (((ImageView) x1.a_2.n(view, R.id.nextArrow2)) != null) {
                    i = R.id.onboarding_android_version;
                    TextView textView2 = (TextView) x1.a_2.n(view, R.id.onboarding_android_version);

                    if (textView2 != null) {
                        i = R.id.onboarding_batteryunit;
                        if (((TextView) x1.a_2.n(view, R.id.onboarding_batteryunit)) != null) {
                            i = R.id.onboarding_body;
                            if (((TextView) x1.a_2.n(view, R.id.onboarding_body)) != null) {
                                i = R.id.onboarding_header;
                                TextView textView3 = (TextView) x1.a_2.n(view, R.id.onboarding_header);
                                if (textView3 != null) {
                                    i = R.id.showInfoString;
                                    if (((TextView) x1.a_2.n(view, R.id.showInfoString)) != null) {
                                        i = R.id.show_list_summary;
                                        TextView textView4 = (TextView) x1.a_2.n(view, R.id.show_list_summary);
                                        if (textView4 != null) {
                                            i = R.id.textView;
                                            TextView textView5 = (TextView) x1.a_2.n(view, R.id.textView);
                                            if (textView5 != null) {
                                                i = R.id.textView2;
                                                TextView textView6 = (TextView) x1.a_2.n(view, R.id.textView2);
                                                if (textView6 != null) {
                                                    i = 2131296949;
                                                    TextView textView7 = (TextView) x1.a_2.n(view, 2131296949);
                                                    if (textView7 != null) {
                                                        // The root of this layout must be a ScrollView or
                                                        // this cast fails.
                                                        ScrollView root = (ScrollView) view;
                                                        OnboardingFragmentBinding binding = new OnboardingFragmentBinding(root, button, textView2, textView3, textView4, textView5, textView6, textView7);
                                                        this.binding = binding;
                                                        return root;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        String errorMessage = "Missing required view with ID: ".concat(
                view.getResources().getResourceName(i)
        );
        // Any absent view aborts inflation rather than leaving a partial binding.
        throw new NullPointerException(errorMessage);
    }

    @Override
    public final void z() {
        this.S = true;
        // Cleared so views are not kept after the fragment's view is destroyed.
        this.binding = null;
    }
}
