package app.alarm.settings;

import androidx.lifecycle.Y_2;
import androidx.lifecycle.j0_2;

import app.base.Unit;
import app.battery.ui.BatteryMonitorFragment;
import app.functions.Supplier;
import app.home.HomeFragment;
import app.onboarding.DeviceInfoFragment;
import app.prefs.PreferencesStore;
import app.runtime.ArgChecks;
import app.runtime.FunctionBase;
import app.sqlite.StatementCache;
import app.stats.StatsFragment;
import app.storage.DataStoreHandle;
import app.storage.FileDataStore;
import app.text.StringParts;
import app.ui.battery.SettingsFragment;
import app.views.CustomView;
import app.views.ViewTask;

import java.io.File;
import java.util.Set;

/**
 * One supplier for many tasks, chosen by kind; source must have the type that kind casts it to.
 */
public final class ProviderLambda extends FunctionBase implements Supplier {
   public final int kind;
   public final Object source;

   public ProviderLambda(int kind, Object source) {
      super(0);
      this.kind = kind;
      this.source = source;
   }

   // Registers the store's file as active; two stores on one file are refused.
   private final File claimFile(FileDataStore store) {
      File file = (File)store.fileSupplier.get();
      String path = file.getAbsolutePath();
      // The check and the add run under one lock so two stores opened at once cannot both pass the
      // check.
      synchronized (FileDataStore.LOCK) {
         Set activePaths = FileDataStore.ACTIVE_PATHS;
         if (activePaths.contains(path)) {
            String message = ("There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).").toString();
            throw new IllegalStateException(message);
         }

         // The path stays claimed after this returns, so a second claim on the same file throws
         // until something removes it from ACTIVE_PATHS.
         ArgChecks.checkValue(path, "it");
         activePaths.add(path);
      }

      return file;
   }

   private final File checkedPreferencesFile(StoreLambda fileProducer) {
      File file = (File)fileProducer.get();
      String name = file.getName();
      ArgChecks.checkValue(name, "getName(...)");
      // Only the text after the last dot is compared, so "settings.preferences_pb" passes and
      // "settings.pb" throws.
      if (!StringParts.afterLastDot(name, "").equals("preferences_pb")) {
         String message = ("File extension for file: " + file + " does not match required extension for Preferences file: preferences_pb").toString();
         throw new IllegalStateException(message);
      } else {
         return file;
      }
   }

   private static final Object alarmSettingsOwner(AlarmSettingsFragment fragment) {
      return fragment;
   }

   private static final Object alarmSettingsStoreOwner(ProviderLambda ownerProducer) {
      return (j0_2)ownerProducer.get();
   }

   private static final Object statsOwner(StatsFragment fragment) {
      return fragment;
   }

   private static final Object statsStoreOwner(ProviderLambda ownerProducer) {
      return (j0_2)ownerProducer.get();
   }

   private static final Object clearCallback(androidx.lifecycle.i holder) {
      // Clears the holder's m field and returns Unit.
      holder.m = null;
      return Unit.INSTANCE;
   }

   private static final Object extrasFor(j0_2 owner) {
      return Y_2.g(owner);
   }

   private static final Object postTask(CustomView view) {
      view.post(new ViewTask(view, 3));
      return Unit.INSTANCE;
   }

   private static final Object preferencesStore(DataStoreHandle handle) {
      return new PreferencesStore(handle);
   }

   private static final Object newStatement(StatementCache cache) {
      return cache.createStatement();
   }

   private static final Object homeOwner(HomeFragment fragment) {
      return fragment;
   }

   private static final Object homeStoreOwner(ProviderLambda ownerProducer) {
      return (j0_2)ownerProducer.get();
   }

   private static final Object settingsOwner(SettingsFragment fragment) {
      return fragment;
   }

   private static final Object settingsStoreOwner(ProviderLambda ownerProducer) {
      return (j0_2)ownerProducer.get();
   }

   private static final Object batteryMonitorOwner(BatteryMonitorFragment fragment) {
      return fragment;
   }

   private static final Object batteryMonitorStoreOwner(ProviderLambda ownerProducer) {
      return (j0_2)ownerProducer.get();
   }

   private static final Object deviceInfoOwner(DeviceInfoFragment fragment) {
      return fragment;
   }

   private static final Object deviceInfoStoreOwner(ProviderLambda ownerProducer) {
      return (j0_2)ownerProducer.get();
   }

   @Override
   public final Object get() {
      switch (this.kind) {
         case 0:
            return alarmSettingsOwner((AlarmSettingsFragment)this.source);
         case 1:
            return alarmSettingsStoreOwner((ProviderLambda)this.source);
         case 2:
            return homeOwner((HomeFragment)this.source);
         case 3:
            return homeStoreOwner((ProviderLambda)this.source);
         case 4:
            return settingsOwner((SettingsFragment)this.source);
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
            return statsOwner((StatsFragment)this.source);
         case 11:
            return statsStoreOwner((ProviderLambda)this.source);
         case 12:
            return this.claimFile((FileDataStore)this.source);
         case 13:
            return this.checkedPreferencesFile((StoreLambda)this.source);
         case 14:
            return clearCallback((androidx.lifecycle.i)this.source);
         case 15:
            return extrasFor((j0_2)this.source);
         case 16:
            return postTask((CustomView)this.source);
         case 17:
            return preferencesStore((DataStoreHandle)this.source);
         default:
            return newStatement((StatementCache)this.source);
      }
   }
}
