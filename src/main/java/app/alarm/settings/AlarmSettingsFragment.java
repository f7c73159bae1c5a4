/*
 * Runs the alarm settings screen. It inflates and checks the layout, loads stored alarm values
 * into the view model, then links view model state to the views and the views back to the stored
 * values. Stored values flow from SharedPreferences through the view model's live data to
 * BindingUpdater observers, and switch changes go through AlarmSwitchListener back to preferences.
 * The view model is built lazily through ProviderLambda, StateValueLambda and StoreLambda, with
 * this fragment as its store owner. Hilt support code wraps the context, resolves the component
 * once on attach and creates it on demand, and binding exists only between onCreateView and
 * onDestroyView.
 */
package app.alarm.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import app.executor.FragmentAlarmBinding;
import app.inject.FragmentComponentManager;
import app.inject.ViewContextWrapper;
import app.repository.AlarmLocalDataSource;

import com.daldero.batterysense.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class AlarmSettingsFragment extends Fragment implements GeneratedComponentManager<Object> {
   /**
    * Holds the checked views from onCreateView. It is null before that and again after
    * onDestroyView, which is why onViewCreated tests it.
    */
   public FragmentAlarmBinding binding;
   /**
    * Context handed out by getContext, created once by initContextWrapper around the base context.
    */
   public ViewContextWrapper hiltContext;
   /**
    * Guards the one-time creation in generatedComponent, and volatile lets the unlocked first
    * check see a manager published by another thread.
    */
   public final Object componentLock;
   public volatile FragmentComponentManager componentManager;
   /**
    * Result of the FragmentGetContextFix check; when true, getContext still returns the wrapper
    * after the base context is gone.
    */
   public boolean contextInjected;
   /**
    * Set on the first onAttach so the component is resolved only once per fragment instance.
    */
   public boolean injected;
   /**
    * Creates the AlarmViewModel on the first getValue and returns that same instance afterwards.
    * Store, factory and extras all come from the lazy owner built in the constructor.
    */
   public final ViewModelLazy<AlarmViewModel> viewModelLazy;

   public AlarmSettingsFragment() {
      this.componentLock = new Object();
      this.injected = false;
      // Kind 0 returns this fragment, and kind 1 on the next line invokes it and casts the result
      // to ViewModelStoreOwner.
      ProviderLambda ownerProducer = new ProviderLambda(0, this);
      // LazyThreadSafetyMode.NONE skips locking, so the first read of the owner must not race
      // between threads.
      Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ProviderLambda(1, ownerProducer));
      KClass<AlarmViewModel> viewModelType = Reflection.getOrCreateKotlinClass(AlarmViewModel.class);
      // Kind 0 yields the owner's ViewModelStore and kind 1 its creation extras, and both force
      // the same lazy owner.
      StateValueLambda storeProducer = new StateValueLambda(owner, 0);
      StateValueLambda extrasProducer = new StateValueLambda(owner, 1);
      // The factory comes from the owner when it supplies one, otherwise from this fragment's default factory.
      StoreLambda factoryProducer = new StoreLambda(this, 0, owner);
      this.viewModelLazy = new ViewModelLazy<>(viewModelType, storeProducer, factoryProducer, extrasProducer);
   }

   /**
    * Builds the wrapper only once, so later calls keep the first wrapper; onAttach checks that a
    * reattach uses the same activity.
    */
   public final void initContextWrapper() {
      if (this.hiltContext == null) {
         Context context = super.getContext();
         this.hiltContext = new ViewContextWrapper(context, this);
         this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   /**
    * The first call needs the fragment's ViewModelStore, which AndroidX only provides while the
    * fragment is attached. onViewCreated calls it repeatedly and gets the cached instance after
    * the first call.
    */
   public final AlarmViewModel getViewModel() {
      return this.viewModelLazy.getValue();
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedState);
      // Cloning with a ViewContextWrapper makes views inflated for this fragment see the wrapped
      // context rather than the plain host context.
      return inflater.cloneInContext(new ViewContextWrapper(inflater, this));
   }

   @Override
   public final Object generatedComponent() {
      // Double-checked locking: the unlocked test avoids the lock once the manager exists, and the
      // locked test stops two threads from each creating one.
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }

      return this.componentManager.generatedComponent();
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      // Stored values go into the view model's state before any observer is registered, so the
      // first delivery after the view starts already reflects them.
      AlarmViewModel rangeViewModel = this.getViewModel();
      rangeViewModel.levelRangeState.setValue(rangeViewModel.repository.dataSource.levelRange());

      AlarmViewModel levelViewModel = this.getViewModel();
      MutableLiveData levelAlarmState = levelViewModel.levelAlarmState;
      AlarmLocalDataSource levelSource = levelViewModel.repository.dataSource;
      Context levelContext = levelSource.context;
      Intrinsics.checkNotNullParameter(levelContext, "context");
      // Reads the level alarm flag from the AlarmStatus file, false when never saved. This is the
      // same file and key that AlarmSwitchListener writes.
      levelAlarmState.setValue(levelContext.getSharedPreferences("AlarmStatus", Context.MODE_PRIVATE).getBoolean("levelAlarm", false));

      AlarmViewModel temperatureViewModel = this.getViewModel();
      MutableLiveData maxTemperatureState = temperatureViewModel.maxTemperatureState;
      AlarmLocalDataSource temperatureSource = temperatureViewModel.repository.dataSource;
      Context temperatureContext = temperatureSource.context;
      Intrinsics.checkNotNullParameter(temperatureContext, "context");
      // The maximum temperature lives in a separate BatteryAlarmPref file, and with no saved
      // tempMax the view model gets 38.
      maxTemperatureState.setValue(temperatureContext.getSharedPreferences("BatteryAlarmPref", Context.MODE_PRIVATE).getInt("tempMax", 38));

      AlarmViewModel temperatureAlarmViewModel = this.getViewModel();
      MutableLiveData temperatureAlarmState = temperatureAlarmViewModel.temperatureAlarmState;
      AlarmLocalDataSource temperatureAlarmSource = temperatureAlarmViewModel.repository.dataSource;
      Context temperatureAlarmContext = temperatureAlarmSource.context;
      Intrinsics.checkNotNullParameter(temperatureAlarmContext, "context");
      temperatureAlarmState.setValue(temperatureAlarmContext.getSharedPreferences("AlarmStatus", Context.MODE_PRIVATE).getBoolean("temperatureAlarm", false));

      AlarmViewModel oneTimeViewModel = this.getViewModel();
      oneTimeViewModel.oneTimeAlarmState.setValue(oneTimeViewModel.repository.dataSource.oneTimeAlarm());

      FragmentAlarmBinding binding = this.binding;
      // This is non-null whenever onCreateView returned normally, because that method either sets
      // binding or throws.
      if (binding != null) {
         AlarmViewModel viewModel = this.getViewModel();
         MutableLiveData observed = viewModel.levelAlarm;
         // Each observer is tied to the view lifecycle owner, so LiveData removes it when the view
         // is destroyed and delivers the latest value once the view is started.
         LifecycleOwner owner = this.getViewLifecycleOwner();
         // BindingUpdater kinds: 0 level switch, 1 level range slider and its texts, 2 temperature
         // switch, 3 temperature slider and text, 4 one-time switch.
         BindingUpdater updater = new BindingUpdater(binding, 0);
         observed.observe(owner, new ObserverAdapter(0, updater));
         observed = viewModel.levelRange;
         owner = this.getViewLifecycleOwner();
         updater = new BindingUpdater(binding, 1);
         observed.observe(owner, new ObserverAdapter(0, updater));
         observed = viewModel.temperatureAlarm;
         owner = this.getViewLifecycleOwner();
         updater = new BindingUpdater(binding, 2);
         observed.observe(owner, new ObserverAdapter(0, updater));
         observed = viewModel.maxTemperature;
         owner = this.getViewLifecycleOwner();
         updater = new BindingUpdater(binding, 3);
         observed.observe(owner, new ObserverAdapter(0, updater));
         observed = viewModel.oneTimeAlarm;
         owner = this.getViewLifecycleOwner();
         updater = new BindingUpdater(binding, 4);
         observed.observe(owner, new ObserverAdapter(0, updater));
         // Observers deliver nothing until the view is started, so these listeners are in place
         // first. An observed value that flips a switch therefore also reaches its listener and is
         // written to preferences.
         AlarmSwitchListener levelListener = new AlarmSwitchListener(viewModel, 0);
         binding.levelAlarmSwitch.setOnCheckedChangeListener(levelListener);
         AlarmSwitchListener temperatureListener = new AlarmSwitchListener(viewModel, 1);
         binding.temperatureAlarmSwitch.setOnCheckedChangeListener(temperatureListener);
         AlarmSwitchListener oneTimeListener = new AlarmSwitchListener(viewModel, 2);
         binding.oneTimeAlarmSwitch.setOnCheckedChangeListener(oneTimeListener);
         // Slider listeners are not removed here; the views are dropped with the binding.
         SliderListener rangeListener = new SliderListener(viewModel, binding, this, 1);
         binding.levelRangeSlider.addOnSliderTouchListener(rangeListener.getForRangeSlider());
         SliderListener temperatureSliderListener = new SliderListener(viewModel, binding, this, 0);
         binding.temperatureSlider.addOnSliderTouchListener(temperatureSliderListener.getForSlider());
      }

   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hilt's factory wraps the standard one. Because this fragment is also the view model owner,
      // both branches of StoreLambda's factory choice end up here.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final Context getContext() {
      // Returns null only when the base context is gone and the context fix flag is false;
      // otherwise the wrapper is created if needed and returned.
      if (super.getContext() == null && !this.contextInjected) {
         return null;
      } else {
         this.initContextWrapper();
         return this.hiltContext;
      }
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ViewContextWrapper hiltContext = this.hiltContext;
      boolean sameContext;
      // A wrapper left from an earlier attach must unwrap to this same activity, so a fragment
      // reattached to a different activity fails checkState.
      if (hiltContext == null || FragmentComponentManager.unwrapContext(hiltContext) == activity) {
         sameContext = true;
      } else {
         sameContext = false;
      }

      Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContextWrapper();
      if (!this.injected) {
         // The cast resolves the generated component and checks that it is an
         // AlarmSettingsInjector.
         this.injected = true;
         ((AlarmSettingsInjector)this.generatedComponent()).getClass();
      }

   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.initContextWrapper();
      // AndroidX's onAttach(Context) calls onAttach(Activity) when hosted by an activity, so the
      // shared injected flag is what stops a second pass.
      if (!this.injected) {
         this.injected = true;
         ((AlarmSettingsInjector)this.generatedComponent()).getClass();
      }

   }

   // Every required view must be present; the id of the first missing one goes into the error.
   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      View view = inflater.inflate(R.layout.fragment_alarm, container, false);
      // missingId is set before each lookup, so a failed lookup leaves it naming that view. For
      // example, if level_alarm_switch is found and alarm_card is absent, the error names
      // alarm_card.
      int missingId = R.id.level_alarm_switch;
      MaterialSwitch levelAlarmSwitch = ViewBindings.findChildViewById(view, R.id.level_alarm_switch);
      if (levelAlarmSwitch != null) {
         missingId = R.id.alarm_card;
         // Views checked only for presence, such as alarm_card, the title, labels and unit texts,
         // are not kept in the binding.
         if (ViewBindings.findChildViewById(view, R.id.alarm_card) != null) {
            missingId = R.id.one_time_alarm_switch;
            MaterialSwitch oneTimeAlarmSwitch = ViewBindings.findChildViewById(view, R.id.one_time_alarm_switch);
            if (oneTimeAlarmSwitch != null) {
               missingId = R.id.level_range_slider;
               RangeSlider levelRangeSlider = ViewBindings.findChildViewById(view, R.id.level_range_slider);
               if (levelRangeSlider != null) {
                  missingId = R.id.temperature_slider;
                  Slider temperatureSlider = ViewBindings.findChildViewById(view, R.id.temperature_slider);
                  if (temperatureSlider != null) {
                     missingId = R.id.temperature_alarm_switch;
                     MaterialSwitch temperatureAlarmSwitch = ViewBindings.findChildViewById(view, R.id.temperature_alarm_switch);
                     if (temperatureAlarmSwitch != null) {
                        missingId = R.id.alarm_title;
                        if (ViewBindings.findChildViewById(view, R.id.alarm_title) != null) {
                           missingId = R.id.level_alarm_text;
                           if (ViewBindings.findChildViewById(view, R.id.level_alarm_text) != null) {
                              missingId = R.id.level_range_label;
                              if (ViewBindings.findChildViewById(view, R.id.level_range_label) != null) {
                                 missingId = R.id.level_unit_text;
                                 if (ViewBindings.findChildViewById(view, R.id.level_unit_text) != null) {
                                    missingId = R.id.level_max_text;
                                    TextView levelRangeEndText = ViewBindings.findChildViewById(view, R.id.level_max_text);
                                    if (levelRangeEndText != null) {
                                       missingId = R.id.temperature_max_text;
                                       TextView temperatureText = ViewBindings.findChildViewById(view, R.id.temperature_max_text);
                                       if (temperatureText != null) {
                                          missingId = R.id.level_min_text;
                                          TextView levelRangeStartText = ViewBindings.findChildViewById(view, R.id.level_min_text);
                                          if (levelRangeStartText != null) {
                                             missingId = R.id.one_time_alarm_label;
                                             if (ViewBindings.findChildViewById(view, R.id.one_time_alarm_label) != null) {
                                                missingId = R.id.one_time_alarm_text;
                                                if (ViewBindings.findChildViewById(view, R.id.one_time_alarm_text) != null) {
                                                   missingId = R.id.temperature_label;
                                                   if (ViewBindings.findChildViewById(view, R.id.temperature_label) != null) {
                                                      missingId = R.id.temperature_unit_text;
                                                      if (ViewBindings.findChildViewById(view, R.id.temperature_unit_text) != null) {
                                                         // The layout's root must be a NestedScrollView,
                                                         // otherwise this cast throws ClassCastException.
                                                         NestedScrollView root = (NestedScrollView)view;
                                                         this.binding = new FragmentAlarmBinding(root, levelAlarmSwitch, oneTimeAlarmSwitch, levelRangeSlider, temperatureSlider, temperatureAlarmSwitch, levelRangeEndText, temperatureText, levelRangeStartText);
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
                  }
               }
            }
         }
      }

      // getResourceName turns the id into its package:type/name form for the message.
      String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
      throw new NullPointerException(message);
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Dropping the binding releases the destroyed view tree, since the fragment itself can
      // outlive its view.
      this.binding = null;
   }
}
