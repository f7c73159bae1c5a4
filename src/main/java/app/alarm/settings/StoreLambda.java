package app.alarm.settings;

import android.content.Context;

import androidx.lifecycle.g0_2;
import androidx.lifecycle.j0_2;
import androidx.lifecycle.n_2;

import app.base.Lazy;
import app.base.Unit;
import app.battery.ui.BatteryMonitorFragment;
import app.functions.Supplier;
import app.home.HomeFragment;
import app.onboarding.DeviceInfoFragment;
import app.permission.PermissionFragment;
import app.prefstore.PreferencesStoreDelegate;
import app.runtime.ArgChecks;
import app.runtime.FunctionBase;
import app.stats.StatsFragment;
import app.ui.battery.SettingsFragment;

import java.io.File;

public final class StoreLambda extends FunctionBase implements Supplier {
   public final int kind;
   /**
    * Kinds 0 to 5 take a fragment here, 6 a permission fragment, and any other kind a Context.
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
   private static final g0_2 alarmSettingsFactory(AlarmSettingsFragment fragment, Lazy owner) {
      n_2 factoryOwner = null;
      j0_2 value = (j0_2)owner.getValue();
      if (value instanceof n_2) {
         factoryOwner = (n_2)value;
      }

      g0_2 factory;
      if (factoryOwner != null) {
         factory = factoryOwner.g();
         if (factory != null) {
            return factory;
         }
      }

      factory = fragment.g();
      return factory;
   }

   private static final g0_2 homeFactory(HomeFragment fragment, Lazy owner) {
      n_2 factoryOwner = null;
      j0_2 value = (j0_2)owner.getValue();
      if (value instanceof n_2) {
         factoryOwner = (n_2)value;
      }

      g0_2 factory;
      if (factoryOwner != null) {
         factory = factoryOwner.g();
         if (factory != null) {
            return factory;
         }
      }

      factory = fragment.g();
      return factory;
   }

   private static final g0_2 settingsFactory(SettingsFragment fragment, Lazy owner) {
      n_2 factoryOwner = null;
      j0_2 value = (j0_2)owner.getValue();
      if (value instanceof n_2) {
         factoryOwner = (n_2)value;
      }

      g0_2 factory;
      if (factoryOwner != null) {
         factory = factoryOwner.g();
         if (factory != null) {
            return factory;
         }
      }

      factory = fragment.g();
      return factory;
   }

   private static final g0_2 batteryMonitorFactory(BatteryMonitorFragment fragment, Lazy owner) {
      n_2 factoryOwner = null;
      j0_2 value = (j0_2)owner.getValue();
      if (value instanceof n_2) {
         factoryOwner = (n_2)value;
      }

      g0_2 factory;
      if (factoryOwner != null) {
         factory = factoryOwner.g();
         if (factory != null) {
            return factory;
         }
      }

      factory = fragment.g();
      return factory;
   }

   private static final g0_2 deviceInfoFactory(DeviceInfoFragment fragment, Lazy owner) {
      n_2 factoryOwner = null;
      j0_2 value = (j0_2)owner.getValue();
      if (value instanceof n_2) {
         factoryOwner = (n_2)value;
      }

      g0_2 factory;
      if (factoryOwner != null) {
         factory = factoryOwner.g();
         if (factory != null) {
            return factory;
         }
      }

      factory = fragment.g();
      return factory;
   }

   private static final g0_2 statsFactory(StatsFragment fragment, Lazy owner) {
      n_2 factoryOwner = null;
      j0_2 value = (j0_2)owner.getValue();
      if (value instanceof n_2) {
         factoryOwner = (n_2)value;
      }

      g0_2 factory;
      if (factoryOwner != null) {
         factory = factoryOwner.g();
         if (factory != null) {
            return factory;
         }
      }

      factory = fragment.g();
      return factory;
   }

   private static final Unit permissionRequest(PermissionFragment fragment, String[] permissions) {
      // Only sends the request; the result is delivered elsewhere.
      fragment.requestPermissions(permissions);
      return Unit.INSTANCE;
   }

   private static final File preferencesFile(Context context, PreferencesStoreDelegate delegate) {
      ArgChecks.checkValue(context, "applicationContext");
      String name = delegate.name;
      ArgChecks.checkParameter(name, "name");
      // Builds the file name from the delegate name and the "preferences_pb" extension that the
      // file check in ProviderLambda requires.
      String fileName = ArgChecks.join(".preferences_pb", name);
      ArgChecks.checkParameter(fileName, "fileName");
      // Resolves against the application context's files directory, so the path does not depend on
      // which Context was passed in.
      return new File(context.getApplicationContext().getFilesDir(), ArgChecks.join(fileName, "datastore/"));
   }

   @Override
   public final Object get() {
      switch (this.kind) {
         case 0:
            return alarmSettingsFactory((AlarmSettingsFragment)this.owner, (Lazy)this.source);
         case 1:
            return homeFactory((HomeFragment)this.owner, (Lazy)this.source);
         case 2:
            return settingsFactory((SettingsFragment)this.owner, (Lazy)this.source);
         case 3:
            return batteryMonitorFactory((BatteryMonitorFragment)this.owner, (Lazy)this.source);
         case 4:
            return deviceInfoFactory((DeviceInfoFragment)this.owner, (Lazy)this.source);
         case 5:
            return statsFactory((StatsFragment)this.owner, (Lazy)this.source);
         case 6:
            return permissionRequest((PermissionFragment)this.owner, (String[])this.source);
         default:
            return preferencesFile((Context)this.owner, (PreferencesStoreDelegate)this.source);
      }
   }
}
