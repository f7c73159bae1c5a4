/*
 * Zero-argument lambdas that, by kind, supply a view model owner, a store owner, a checked
 * preferences file, saved-state handles, a dots refresh, a preference data store or a database
 * statement. Owner kinds come in pairs: the even kind returns its fragment, and the next odd kind
 * invokes such a lambda and casts the result to ViewModelStoreOwner. AlarmSettingsFragment builds
 * its lazy owner this way from kinds 0 and 1. The type of source depends on kind and invoke casts
 * it, so a mismatched pair fails with ClassCastException.
 */
package app.alarm.settings;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.PreferenceDataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;
import app.battery.ui.BatteryMonitorFragment;
import app.onboarding.DeviceInfoFragment;

import com.tbuonomo.viewpagerdotsindicator.BaseDotsIndicator;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class ProviderLambda extends Lambda implements Function0 {
   /**
    * Kinds 12 and 14, any value above 17, and negative values all fall to the statement case in
    * invoke.
    */
   public final int kind;
   public final Object source;

   public ProviderLambda(int kind, Object source) {
      super(0);
      this.kind = kind;
      this.source = source;
   }

   private final File checkedPreferencesFile(StoreLambda fileProducer) {
      File file = (File)fileProducer.invoke();
      String name = file.getName();
      Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
      // The text after the last dot must be preferences_pb. A file named alarm.preferences_pb
      // passes, while a name with no dot gets the default and fails with IllegalStateException.
      if (!StringsKt.substringAfterLast(name, '.', "").equals("preferences_pb")) {
         String message = ("File extension for file: " + file + " does not match required extension for Preferences file: preferences_pb").toString();
         throw new IllegalStateException(message);
      } else {
         return file;
      }
   }

   private static final Object alarmSettingsOwner(AlarmSettingsFragment fragment) {
      return fragment;
   }

   /**
    * Invokes the paired owner lambda, and the cast throws ClassCastException if it returned
    * something that is not a ViewModelStoreOwner.
    */
   private static final Object alarmSettingsStoreOwner(ProviderLambda ownerProducer) {
      return (ViewModelStoreOwner)ownerProducer.invoke();
   }

   private static final Object statsOwner(Fragment fragment) {
      return fragment;
   }

   private static final Object statsStoreOwner(ProviderLambda ownerProducer) {
      return (ViewModelStoreOwner)ownerProducer.invoke();
   }

   /**
    * Gets the owner's SavedStateHandlesVM through SavedStateHandleSupport.
    */
   private static final Object extrasFor(ViewModelStoreOwner owner) {
      return SavedStateHandleSupport.getSavedStateHandlesVM(owner);
   }

   private static final Object postTask(BaseDotsIndicator view) {
      // post runs refreshDots later on the view's UI thread instead of during this call.
      view.post(view::refreshDots);
      return Unit.INSTANCE;
   }

   private static final Object preferencesStore(DataStore<Preferences> dataStore) {
      return new PreferenceDataStore(dataStore);
   }

   private static final Object newStatement(SharedSQLiteStatement cache) {
      return cache.acquire();
   }

   private static final Object homeOwner(Fragment fragment) {
      return fragment;
   }

   private static final Object homeStoreOwner(ProviderLambda ownerProducer) {
      return (ViewModelStoreOwner)ownerProducer.invoke();
   }

   private static final Object settingsOwner(Fragment fragment) {
      return fragment;
   }

   private static final Object settingsStoreOwner(ProviderLambda ownerProducer) {
      return (ViewModelStoreOwner)ownerProducer.invoke();
   }

   private static final Object batteryMonitorOwner(BatteryMonitorFragment fragment) {
      return fragment;
   }

   private static final Object batteryMonitorStoreOwner(ProviderLambda ownerProducer) {
      return (ViewModelStoreOwner)ownerProducer.invoke();
   }

   private static final Object deviceInfoOwner(DeviceInfoFragment fragment) {
      return fragment;
   }

   private static final Object deviceInfoStoreOwner(ProviderLambda ownerProducer) {
      return (ViewModelStoreOwner)ownerProducer.invoke();
   }

   @Override
   public final Object invoke() {
      // Kinds 0 to 11 pair owner and store owner for each screen in turn: alarm settings, home,
      // settings, battery monitor, device info and stats.
      switch (this.kind) {
         case 0:
            return alarmSettingsOwner((AlarmSettingsFragment)this.source);
         case 1:
            return alarmSettingsStoreOwner((ProviderLambda)this.source);
         case 2:
            return homeOwner((Fragment)this.source);
         case 3:
            return homeStoreOwner((ProviderLambda)this.source);
         case 4:
            return settingsOwner((Fragment)this.source);
         case 5:
            return settingsStoreOwner((ProviderLambda)this.source);
         case 6:
            return batteryMonitorOwner((BatteryMonitorFragment)this.source);
         case 7:
            return batteryMonitorStoreOwner((ProviderLambda)this.source);
         case 8:
            return deviceInfoOwner((DeviceInfoFragment)this.source);
         case 9:
            return deviceInfoStoreOwner((ProviderLambda)this.source);
         case 10:
            return statsOwner((Fragment)this.source);
         case 11:
            return statsStoreOwner((ProviderLambda)this.source);
         case 13:
            // A file built by StoreLambda's preferences case passes this check, because that case
            // appends the .preferences_pb extension.
            return this.checkedPreferencesFile((StoreLambda)this.source);
         case 15:
            return extrasFor((ViewModelStoreOwner)this.source);
         case 16:
            return postTask((BaseDotsIndicator)this.source);
         case 17:
            return preferencesStore((DataStore<Preferences>)this.source);
         default:
            return newStatement((SharedSQLiteStatement)this.source);
      }
   }
}
