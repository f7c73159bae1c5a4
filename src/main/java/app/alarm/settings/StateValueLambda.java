/*
 * Supplies the ViewModelStore and CreationExtras that ViewModelLazy needs, each read from a lazy
 * owner shared with the factory lambda. Reading owner.getValue() forces that Lazy on first use, so
 * the store, extras and factory for one view model all come from the same owner instance. Kinds
 * pair by screen: 0 and 1 alarm settings, 2 and 3 home, 4 and 5 settings, 6 and 7 battery monitor,
 * 8 and 9 device info, 10 and 11 stats. Every extras method repeats the same fallback, and the
 * methods differ only in the screen they serve.
 */
package app.alarm.settings;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Even kinds yield the owner's store, odd kinds its creation extras.
public final class StateValueLambda extends Lambda implements Function0 {
   public final int kind;
   /**
    * Held as Object and cast back to Lazy in invoke. A Lazy whose value is not a
    * ViewModelStoreOwner fails with ClassCastException when read.
    */
   public final Object owner;

   public StateValueLambda(Lazy owner, int kind) {
      super(0);
      this.kind = kind;
      this.owner = owner;
   }

   /**
    * With AlarmSettingsFragment as owner this is the fragment's own store, so the view model lives
    * as long as the fragment rather than only its view.
    */
   private static final Object alarmSettingsStore(Lazy owner) {
      return ((ViewModelStoreOwner)owner.getValue()).getViewModelStore();
   }

   /**
    * Owners that are not HasDefaultViewModelProviderFactory have no extras of their own and get the shared empty extras.
    */
   private static final Object alarmSettingsExtras(Lazy owner) {
      ViewModelStoreOwner value = (ViewModelStoreOwner)owner.getValue();
      HasDefaultViewModelProviderFactory factoryOwner;
      if (value instanceof HasDefaultViewModelProviderFactory) {
         factoryOwner = (HasDefaultViewModelProviderFactory)value;
      } else {
         factoryOwner = null;
      }

      // For a fragment owner this returns the fragment's default extras, since Fragment implements
      // HasDefaultViewModelProviderFactory; the Empty branch is reached only by other owner types.
      return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
   }

   /**
    * Works like alarmSettingsStore, but for the lazy owner of the home screen's view model; the
    * settings, battery monitor, device info and stats methods below repeat the same pattern.
    */
   private static final Object homeStore(Lazy owner) {
      return ((ViewModelStoreOwner)owner.getValue()).getViewModelStore();
   }

   private static final Object homeExtras(Lazy owner) {
      ViewModelStoreOwner value = (ViewModelStoreOwner)owner.getValue();
      HasDefaultViewModelProviderFactory factoryOwner;
      if (value instanceof HasDefaultViewModelProviderFactory) {
         factoryOwner = (HasDefaultViewModelProviderFactory)value;
      } else {
         factoryOwner = null;
      }

      return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
   }

   private static final Object settingsStore(Lazy owner) {
      return ((ViewModelStoreOwner)owner.getValue()).getViewModelStore();
   }

   private static final Object settingsExtras(Lazy owner) {
      ViewModelStoreOwner value = (ViewModelStoreOwner)owner.getValue();
      HasDefaultViewModelProviderFactory factoryOwner;
      if (value instanceof HasDefaultViewModelProviderFactory) {
         factoryOwner = (HasDefaultViewModelProviderFactory)value;
      } else {
         factoryOwner = null;
      }

      return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
   }

   private static final Object batteryMonitorStore(Lazy owner) {
      return ((ViewModelStoreOwner)owner.getValue()).getViewModelStore();
   }

   private static final Object batteryMonitorExtras(Lazy owner) {
      ViewModelStoreOwner value = (ViewModelStoreOwner)owner.getValue();
      HasDefaultViewModelProviderFactory factoryOwner;
      if (value instanceof HasDefaultViewModelProviderFactory) {
         factoryOwner = (HasDefaultViewModelProviderFactory)value;
      } else {
         factoryOwner = null;
      }

      return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
   }

   private static final Object deviceInfoStore(Lazy owner) {
      return ((ViewModelStoreOwner)owner.getValue()).getViewModelStore();
   }

   private static final Object deviceInfoExtras(Lazy owner) {
      ViewModelStoreOwner value = (ViewModelStoreOwner)owner.getValue();
      HasDefaultViewModelProviderFactory factoryOwner;
      if (value instanceof HasDefaultViewModelProviderFactory) {
         factoryOwner = (HasDefaultViewModelProviderFactory)value;
      } else {
         factoryOwner = null;
      }

      return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
   }

   private static final Object statsStore(Lazy owner) {
      return ((ViewModelStoreOwner)owner.getValue()).getViewModelStore();
   }

   private static final Object statsExtras(Lazy owner) {
      ViewModelStoreOwner value = (ViewModelStoreOwner)owner.getValue();
      HasDefaultViewModelProviderFactory factoryOwner;
      if (value instanceof HasDefaultViewModelProviderFactory) {
         factoryOwner = (HasDefaultViewModelProviderFactory)value;
      } else {
         factoryOwner = null;
      }

      return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
   }

   @Override
   public final Object invoke() {
      // Any kind above 11, or below 0, falls to the stats extras case.
      switch (this.kind) {
         case 0:
            return alarmSettingsStore((Lazy)this.owner);
         case 1:
            return alarmSettingsExtras((Lazy)this.owner);
         case 2:
            return homeStore((Lazy)this.owner);
         case 3:
            return homeExtras((Lazy)this.owner);
         case 4:
            return settingsStore((Lazy)this.owner);
         case 5:
            return settingsExtras((Lazy)this.owner);
         case 6:
            return batteryMonitorStore((Lazy)this.owner);
         case 7:
            return batteryMonitorExtras((Lazy)this.owner);
         case 8:
            return deviceInfoStore((Lazy)this.owner);
         case 9:
            return deviceInfoExtras((Lazy)this.owner);
         case 10:
            return statsStore((Lazy)this.owner);
         default:
            return statsExtras((Lazy)this.owner);
      }
   }
}
