/*
 * Shows a list of battery history entries: onCreateView inflates the layout and builds the
 * binding, onViewCreated attaches a HistoryAdapter to the list and observes
 * BatteryViewModel.state, and onAttach(Context) starts a SelectedDayLoader coroutine for the
 * current day in the view model's scope. The rest is dependency-injection plumbing. getContext and
 * onGetLayoutInflater hand out a ViewContextWrapper that initComponentManager builds once.
 * generatedComponent creates the FragmentComponentManager lazily under a lock. The injected flag
 * makes the injection step run once across both onAttach overloads.
 */
package app.battery.ui;

import app.alarm.settings.ProviderLambda;
import app.alarm.settings.StateValueLambda;
import app.alarm.settings.StoreLambda;

import app.battery.ObserverWrapper;

import app.chart.ui.HistoryUpdateLambda;

import app.history.HistoryAdapter;

import app.inject.FragmentComponentManager;
import app.inject.ViewContextWrapper;

import app.ui.battery.ListUpdateHandler;

import com.daldero.batterysense.R;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class BatteryMonitorFragment extends Fragment implements GeneratedComponentManager<Object> {
   /**
    * Built once by initComponentManager from the framework context; getContext returns it, and
    * onAttach(Activity) compares its unwrapped base with the new activity.
    */
   public ViewContextWrapper componentContext;
   /**
    * Volatile so that the unlocked null check in generatedComponent sees a fully published
    * manager.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object lock = new Object();
   public boolean injected = false;
   /**
    * Copied from FragmentGetContextFix; when true, getContext still returns the wrapper after the
    * framework context has gone null.
    */
   public boolean hasHiltContext;
   /**
    * Non-null only from a successful onCreateView until onDestroyView, which is why onViewCreated
    * checks it.
    */
   public ItemBinding binding;
   public HistoryAdapter adapter;
   public final HistoryUpdateLambda batteryReceiver;
   /**
    * Passed to SelectedDayLoader in onAttach(Context), so a different day has to be assigned
    * before the fragment attaches.
    */
   public String day;
   public final ArrayList batteryItems;
   public final ViewModelLazy viewModelProvider;
   public BatteryMonitorFragment(HistoryUpdateLambda batteryReceiver) {
      this.batteryReceiver = batteryReceiver;
      day = "";
      batteryItems = new ArrayList<>();
      final ProviderLambda defFactory = new ProviderLambda(6, this);
      // The store owner is lazy with no synchronization, so the view model is not resolved until
      // the first getValue call, which in this class happens in onAttach(Context).
      final Lazy storeOwner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ProviderLambda(7, defFactory));
      viewModelProvider = new ViewModelLazy(Reflection.getOrCreateKotlinClass(BatteryViewModel.class),
         new StateValueLambda(storeOwner, 6),
         new StoreLambda(this, 3, storeOwner),
         new StateValueLambda(storeOwner, 7));
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Views inflated through this inflater get the wrapper as their context rather than the
      // plain activity context.
      inflater = inflater.cloneInContext(new ViewContextWrapper(inflater, this));
      return inflater;
   }

   @Override
   public final void onViewCreated(final View view, final Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      if(binding != null) {
         RecyclerView recyclerView = binding.list;
         requireContext();
         recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
         adapter = new HistoryAdapter(batteryReceiver, this.requireContext());
         binding.list.setAdapter(adapter);
         ((BatteryViewModel)viewModelProvider.getValue()).state.observe(getViewLifecycleOwner(), new ObserverWrapper(6, new ListUpdateHandler(binding, 1, this)));
      }
   }

   public final void initComponentManager() {
      // Only the first call builds the wrapper; later calls keep it, so the context identity stays
      // stable for this attachment.
      if (this.componentContext == null) {
         componentContext = new ViewContextWrapper(super.getContext(), this);
         hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Object generatedComponent() {
      // Double-checked locking: the lock is taken only while the manager is still null, and the
      // second check stops two threads from each creating one.
      if (componentManager == null) {
         synchronized (lock) {
            if (this.componentManager == null) {
               componentManager = new FragmentComponentManager(this);
            }
         }
      }

      return componentManager.generatedComponent();
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hilt's fragment factory wraps the default one and falls back to it for view models that
      // Hilt does not provide.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final Context getContext() {
      // Returns null only when the fragment is detached and the flag is false; otherwise the
      // wrapper is built if needed and returned.
      if (super.getContext() == null && !this.hasHiltContext) {
         return null;
      } else {
         this.initComponentManager();
         return componentContext;
      }
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ViewContextWrapper currentContext = this.componentContext;
      // Re-attaching is allowed only to the same activity the wrapper was built around; a
      // different activity fails this state check.
      Preconditions.checkState(currentContext == null || FragmentComponentManager.unwrapContext(currentContext) == activity,
              "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      initComponentManager();
      if (!injected) {
         // Set before the component is fetched, so neither onAttach overload repeats the injection
         // step.
         injected = true;
         ((BatteryMonitorFragment_GeneratedInjector)this.generatedComponent()).getClass();
      }
   }

   @Override
   public final void onAttach(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      super.onAttach(context);
      initComponentManager();
      if (!injected) {
         injected = true;
         ((BatteryMonitorFragment_GeneratedInjector)this.generatedComponent()).getClass();
      }
      // The first getValue here creates the view model through the factory above, after
      // initComponentManager has run.
      BatteryViewModel viewModel = ((BatteryViewModel)viewModelProvider.getValue());
      String date = day;
      Intrinsics.checkNotNullParameter(date, "day");
      // Launched in the view model scope, so the load is tied to the view model's life rather than
      // the view's.
      BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectedDayLoader(viewModel, date));
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      View view = inflater.inflate(R.layout.fragment_battery_monitor, container, false);
      int missingId = R.id.history_list;
      RecyclerView historyList = view.findViewById(R.id.history_list);
      if (historyList != null) {
         // missingId tracks which required view is being looked up, so the exception below names the first
         // one that is missing.
         missingId = R.id.no_history;
         TextView noHistory = view.findViewById(R.id.no_history);
         if (noHistory != null) {
            // The root must be a ConstraintLayout or the cast throws; no_history is only checked
            // for presence, and the binding keeps the root and the list.
            binding = new ItemBinding((ConstraintLayout)view, historyList);
            return view;
         }
      }

      // For example, if history_list is absent, missingId still points at it, so the message names
      // that resource.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Dropping the binding releases the destroyed view hierarchy while the fragment instance
      // lives on.
      binding = null;
   }
}
