/*
 * Onboarding screen that shows the device maker, model and Android version and wires the action
 * button to OnboardingClickListener. It also carries Hilt-style plumbing. getContext and inflation
 * use a ViewContextWrapper, a FragmentComponentManager is created lazily under a lock, and
 * injectComponent runs once on attach. DeviceViewModel is resolved lazily through ViewModelLazy.
 * The label coroutines in this package read currentList, and UnitLabelCoroutine writes unit.
 */
package app.onboarding;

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

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import app.alarm.settings.ProviderLambda;
import app.alarm.settings.StateValueLambda;
import app.alarm.settings.StoreLambda;
import app.inject.FragmentComponentManager;
import app.inject.ViewContextWrapper;

import com.daldero.batterysense.R;

import com.google.android.material.button.MaterialButton;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import databinding.OnboardingFragmentBinding;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class DeviceInfoFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the double-checked creation in generatedComponent() publishes a fully built object.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Monitor for the double-checked creation of componentManager.
     */
    public final Object componentLock = new Object();
    /**
     * Set on the first attach, so the component lookup in injectComponent happens once per
     * instance.
     */
    public boolean injected = false;
    /**
     * Created in the constructor, but the view model is only resolved on first access.
     */
    public final ViewModelLazy<DeviceViewModel> viewModelProvider;
    public OnboardingFragmentBinding binding;
    /**
     * Current readings read by ListSummaryCoroutine and UnitLabelCoroutine; starts empty.
     */
    public final ArrayList<Integer> currentList;
    /**
     * Defaults to microamps; UnitLabelCoroutine overwrites it with its chosen unit.
     */
    public String unit;
    public Integer capacity;

    public DeviceInfoFragment() {
        super();

        ProviderLambda ownerProducer = new ProviderLambda(8, this);
        // LazyThreadSafetyMode.NONE adds no locking, so this lazy must first be read from one
        // thread. storeProducer and extrasProducer share it, so its value is computed only once.
        Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ProviderLambda(9, ownerProducer));
        KClass<DeviceViewModel> viewModelClass = Reflection.getOrCreateKotlinClass(DeviceViewModel.class);
        StateValueLambda storeProducer = new StateValueLambda(lazy, 8);
        StateValueLambda extrasProducer = new StateValueLambda(lazy, 9);
        StoreLambda factoryProducer = new StoreLambda(this, 4, lazy);

        // ViewModelLazy takes the class and then the store, factory and extras producers, in that
        // order.
        this.viewModelProvider = new ViewModelLazy<>(viewModelClass, storeProducer, factoryProducer, extrasProducer);

        this.currentList = new ArrayList<>();
        this.unit = "\u03bcA";
        this.capacity = 0;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The default inflater is cloned with a ViewContextWrapper, so views inflated by this
        // fragment see the wrapped context.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new ViewContextWrapper(inflater, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        // requireContext() goes through the getContext override below. It gets the wrapped context
        // and throws IllegalStateException when getContext returns null.
        SharedPreferences prefs = requireContext().getSharedPreferences("FirstLaunchState", Context.MODE_PRIVATE);
        OnboardingFragmentBinding binding = this.binding;
        if (binding != null) {

            String deviceVendorModel = Build.MANUFACTURER + " " + Build.MODEL;
            binding.deviceModelText.setText(deviceVendorModel);

            String androidVersion = getString(R.string.ANDROID_VERSION) + " : " + Build.VERSION.RELEASE;
            binding.androidVersionText.setText(androidVersion);

            OnboardingClickListener listener = new OnboardingClickListener(this, binding, prefs);
            binding.actionButton.setOnClickListener(listener);
        }
    }

    /**
     * Built once by ensureInjectedContext and reused; onAttach(Activity) checks that it still
     * wraps the same activity.
     */
    public ViewContextWrapper injectedContext;

    public boolean contextReady;

    /**
     * Builds the wrapper only on the first call, around the base context of that moment; later
     * calls keep that first wrapper.
     */
    private void ensureInjectedContext() {
        if (injectedContext == null) {
            injectedContext = new ViewContextWrapper(super.getContext(), this);
            // Recorded once so getContext() knows whether a context is available.
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The first check skips the lock once the manager exists. The second check, inside the lock,
     * stops two threads that both saw null from each building a manager.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            Object lock = componentLock;
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets Hilt's DefaultViewModelFactories supply the factory, with the fragment's own
        // default factory as the fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // With no base context and contextReady false, null is returned. Otherwise the wrapper is
        // created if needed and returned in place of the base context. For example, after attach
        // super.getContext() is non-null, so the wrapper is returned.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureInjectedContext();
        return injectedContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewContextWrapper viewContextWrapper = this.injectedContext;
        // A later attach must come from the same activity the existing wrapper was built on. A
        // fragment attached to a different activity fails this check.
        Preconditions.checkState(
                viewContextWrapper == null || FragmentComponentManager.unwrapContext(viewContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        ensureInjectedContext();
        injectComponent();
    }

    @Override
    public final void onAttach(Context context) {
        // Unlike the Activity overload, this one skips the same-host check before creating the
        // wrapper and injecting.
        super.onAttach(context);
        ensureInjectedContext();
        injectComponent();
    }

    private void injectComponent() {
        // The flag is set before the lookup, so a repeated attach does not run it again. The cast
        // throws ClassCastException if the component is not a DeviceInfoFragmentInjector.
        if (!injected) {
            injected = true;
            ((DeviceInfoFragmentInjector) generatedComponent()).getClass();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.onboarding_fragment, container, false);
        // missingId tracks the last view looked up so the error names the one that is missing.
        int missingId = R.id.info_text;
        // The view with ID info_text is the MaterialButton kept as actionButton.
        MaterialButton actionButton = ViewBindings.findChildViewById(view, R.id.info_text);

        if (actionButton != null) {
            missingId = R.id.nextArrow;
            // nextArrow, nextArrow2, onboarding_batteryunit, onboarding_body and showInfoString
            // only have to exist; they are not stored in the binding.
            if (ViewBindings.findChildViewById(view, R.id.nextArrow) != null) {
                missingId = R.id.nextArrow2;
                if (ViewBindings.findChildViewById(view, R.id.nextArrow2) != null) {
                    missingId = R.id.onboarding_android_version;
                    TextView androidVersionText = ViewBindings.findChildViewById(view, R.id.onboarding_android_version);

                    if (androidVersionText != null) {
                        missingId = R.id.onboarding_batteryunit;
                        if (ViewBindings.findChildViewById(view, R.id.onboarding_batteryunit) != null) {
                            missingId = R.id.onboarding_body;
                            if (ViewBindings.findChildViewById(view, R.id.onboarding_body) != null) {
                                missingId = R.id.onboarding_header;
                                TextView deviceModelText = ViewBindings.findChildViewById(view, R.id.onboarding_header);
                                if (deviceModelText != null) {
                                    missingId = R.id.showInfoString;
                                    if (ViewBindings.findChildViewById(view, R.id.showInfoString) != null) {
                                        missingId = R.id.show_list_summary;
                                        TextView listSummaryText = ViewBindings.findChildViewById(view, R.id.show_list_summary);
                                        if (listSummaryText != null) {
                                            missingId = R.id.textView;
                                            TextView unitText = ViewBindings.findChildViewById(view, R.id.textView);
                                            if (unitText != null) {
                                                missingId = R.id.textView2;
                                                TextView capacityText = ViewBindings.findChildViewById(view, R.id.textView2);
                                                if (capacityText != null) {
                                                    missingId = R.id.textView3;
                                                    TextView settingsLinkText = (TextView) ViewBindings.findChildViewById(view, R.id.textView3);
                                                    if (settingsLinkText != null) {
                                                        // The layout root must be a ScrollView, or this cast
                                                        // throws ClassCastException.
                                                        ScrollView root = (ScrollView) view;
                                                        // The binding holds the root, the button and six
                                                        // text views. deviceModelText is onboarding_header,
                                                        // and unitText, capacityText and settingsLinkText
                                                        // are textView, textView2 and textView3.
                                                        OnboardingFragmentBinding binding = new OnboardingFragmentBinding(root, actionButton, androidVersionText, deviceModelText, listSummaryText, unitText, capacityText, settingsLinkText);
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

        // missingId holds the ID whose lookup failed. For example, it is onboarding_body when
        // every view up to onboarding_batteryunit was found.
        String errorMessage = "Missing required view with ID: ".concat(
                view.getResources().getResourceName(missingId)
        );
        throw new NullPointerException(errorMessage);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Coroutines that captured the binding before this point still keep their own reference to
        // it.
        this.binding = null;
    }
}
