package app.alarm.settings;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.battery.ui.BatteryMonitorFragment;
import app.onboarding.DeviceInfoFragment;
import app.permission.PermissionFragment;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StoreLambda extends Lambda implements Function0 {
   public final int kind;
   /**
    * Kinds 0 to 5 take a fragment here, any other kind a permission fragment.
    */
   public final Object owner;
   public final Object source;

   public StoreLambda(Object owner, int kind, Object source) {
      super(0);
      this.kind = kind;
      this.owner = owner;
      this.source = source;
   }

   // The owner's own factory wins; the fragment's default factory is the fallback.
   private static final ViewModelProvider.Factory alarmSettingsFactory(AlarmSettingsFragment fragment, Lazy owner) {
      HasDefaultViewModelProviderFactory factoryOwner = null;
      ViewModelStoreOwner value = (ViewModelStoreOwner)owner.getValue();
      if (value instanceof HasDefaultViewModelProviderFactory) {
         factoryOwner = (HasDefaultViewModelProviderFactory)value;
      }

      ViewModelProvider.Factory factory;
      if (factoryOwner != null) {
         factory = factoryOwner.getDefaultViewModelProviderFactory();
         if (factory != null) {
            return factory;
         }
      }

      factory = fragment.getDefaultViewModelProviderFactory();
      return factory;
   }

   private static final ViewModelProvider.Factory homeFactory(Fragment fragment, Lazy owner) {
      HasDefaultViewModelProviderFactory factoryOwner = null;
      ViewModelStoreOwner value = (ViewModelStoreOwner)owner.getValue();
      if (value instanceof HasDefaultViewModelProviderFactory) {
         factoryOwner = (HasDefaultViewModelProviderFactory)value;
      }

      ViewModelProvider.Factory factory;
      if (factoryOwner != null) {
         factory = factoryOwner.getDefaultViewModelProviderFactory();
         if (factory != null) {
            return factory;
         }
      }

      factory = fragment.getDefaultViewModelProviderFactory();
      return factory;
   }

   private static final ViewModelProvider.Factory settingsFactory(Fragment fragment, Lazy owner) {
      HasDefaultViewModelProviderFactory factoryOwner = null;
      ViewModelStoreOwner value = (ViewModelStoreOwner)owner.getValue();
      if (value instanceof HasDefaultViewModelProviderFactory) {
         factoryOwner = (HasDefaultViewModelProviderFactory)value;
      }

      ViewModelProvider.Factory factory;
      if (factoryOwner != null) {
         factory = factoryOwner.getDefaultViewModelProviderFactory();
         if (factory != null) {
            return factory;
         }
      }

      factory = fragment.getDefaultViewModelProviderFactory();
      return factory;
   }

   private static final ViewModelProvider.Factory batteryMonitorFactory(BatteryMonitorFragment fragment, Lazy owner) {
      HasDefaultViewModelProviderFactory factoryOwner = null;
      ViewModelStoreOwner value = (ViewModelStoreOwner)owner.getValue();
      if (value instanceof HasDefaultViewModelProviderFactory) {
         factoryOwner = (HasDefaultViewModelProviderFactory)value;
      }

      ViewModelProvider.Factory factory;
      if (factoryOwner != null) {
         factory = factoryOwner.getDefaultViewModelProviderFactory();
         if (factory != null) {
            return factory;
         }
      }

      factory = fragment.getDefaultViewModelProviderFactory();
      return factory;
   }

   private static final ViewModelProvider.Factory deviceInfoFactory(DeviceInfoFragment fragment, Lazy owner) {
      HasDefaultViewModelProviderFactory factoryOwner = null;
      ViewModelStoreOwner value = (ViewModelStoreOwner)owner.getValue();
      if (value instanceof HasDefaultViewModelProviderFactory) {
         factoryOwner = (HasDefaultViewModelProviderFactory)value;
      }

      ViewModelProvider.Factory factory;
      if (factoryOwner != null) {
         factory = factoryOwner.getDefaultViewModelProviderFactory();
         if (factory != null) {
            return factory;
         }
      }

      factory = fragment.getDefaultViewModelProviderFactory();
      return factory;
   }

   private static final ViewModelProvider.Factory statsFactory(Fragment fragment, Lazy owner) {
      HasDefaultViewModelProviderFactory factoryOwner = null;
      ViewModelStoreOwner value = (ViewModelStoreOwner)owner.getValue();
      if (value instanceof HasDefaultViewModelProviderFactory) {
         factoryOwner = (HasDefaultViewModelProviderFactory)value;
      }

      ViewModelProvider.Factory factory;
      if (factoryOwner != null) {
         factory = factoryOwner.getDefaultViewModelProviderFactory();
         if (factory != null) {
            return factory;
         }
      }

      factory = fragment.getDefaultViewModelProviderFactory();
      return factory;
   }

   private static final Unit permissionRequest(PermissionFragment fragment, String[] permissions) {
      // Only sends the request; the result is delivered elsewhere.
      fragment.requestPermissions(permissions);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            return alarmSettingsFactory((AlarmSettingsFragment)this.owner, (Lazy)this.source);
         case 1:
            return homeFactory((Fragment)this.owner, (Lazy)this.source);
         case 2:
            return settingsFactory((Fragment)this.owner, (Lazy)this.source);
         case 3:
            return batteryMonitorFactory((BatteryMonitorFragment)this.owner, (Lazy)this.source);
         case 4:
            return deviceInfoFactory((DeviceInfoFragment)this.owner, (Lazy)this.source);
         case 5:
            return statsFactory((Fragment)this.owner, (Lazy)this.source);
         default:
            return permissionRequest((PermissionFragment)this.owner, (String[])this.source);
      }
   }
}
