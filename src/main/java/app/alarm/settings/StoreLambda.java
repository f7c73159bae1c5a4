/*
 * Zero-argument lambdas that, by kind, supply a ViewModelProvider.Factory for one of six screens,
 * request permissions from a PermissionFragment, or build the file path of a preferences
 * DataStore. The factory kinds go to ViewModelLazy alongside StateValueLambda's store and extras
 * lambdas, all reading the same lazy owner; AlarmSettingsFragment passes kind 0 with itself as
 * owner and its lazy owner as source. The meaning of each field depends on kind: owner is a
 * fragment or a Context, and source is a Lazy, a String array or a name. invoke casts them, so a
 * mismatched pair fails with ClassCastException.
 */
package app.alarm.settings;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.battery.ui.BatteryMonitorFragment;
import app.onboarding.DeviceInfoFragment;
import app.permission.PermissionFragment;

import java.io.File;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StoreLambda extends Lambda implements Function0 {
   /**
    * 0 to 5 are factory kinds and 6 requests permissions; 7 and above, and negatives, build the
    * preferences file.
    */
   public final int kind;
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
      // Forces the lazy owner, which for the alarm screen resolves through ProviderLambda kinds 1
      // and 0 to the fragment itself.
      ViewModelStoreOwner value = (ViewModelStoreOwner)owner.getValue();
      if (value instanceof HasDefaultViewModelProviderFactory) {
         factoryOwner = (HasDefaultViewModelProviderFactory)value;
      }

      ViewModelProvider.Factory factory;
      // For the alarm screen both branches call
      // AlarmSettingsFragment.getDefaultViewModelProviderFactory, since the owner is that
      // fragment.
      if (factoryOwner != null) {
         factory = factoryOwner.getDefaultViewModelProviderFactory();
         // A null factory from the owner is not returned and falls through to the fragment's
         // default.
         if (factory != null) {
            return factory;
         }
      }

      factory = fragment.getDefaultViewModelProviderFactory();
      return factory;
   }

   /**
    * Applies the same choice as alarmSettingsFactory to the home screen's view model; the
    * settings, battery monitor, device info and stats methods below repeat it for each screen.
    */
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
      // The permission names go to the fragment unchanged, and Unit is returned so the call fits
      // Function0.
      fragment.requestPermissions(permissions);
      return Unit.INSTANCE;
   }

   private static final File preferencesFile(Context context, String name) {
      Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
      Intrinsics.checkNotNullParameter(name, "name");
      // Builds the file name from the store name and the "preferences_pb" extension that the
      // file check in ProviderLambda requires.
      String fileName = name + ".preferences_pb";
      Intrinsics.checkNotNullParameter(fileName, "fileName");
      // The file always sits under the application context's files directory, whatever context is
      // passed. For example, the name settings gives filesDir/datastore/settings.preferences_pb.
      return new File(context.getApplicationContext().getFilesDir(), "datastore/" + fileName);
   }

   @Override
   public final Object invoke() {
      // Factory kinds here are numbered one per screen, while ProviderLambda and StateValueLambda
      // use two kinds per screen. For example, home is kind 1 here but kinds 2 and 3 there.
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
         case 6:
            return permissionRequest((PermissionFragment)this.owner, (String[])this.source);
         default:
            return preferencesFile((Context)this.owner, (String)this.source);
      }
   }
}
