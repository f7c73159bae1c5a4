package app.alarm.settings;

import androidx.lifecycle.j0_2;
import androidx.lifecycle.n_2;

import app.base.Lazy;
import app.extras.EmptyExtras;
import app.functions.Supplier;
import app.runtime.FunctionBase;

// Even kinds yield the owner's store, odd kinds its creation extras.
public final class StateValueLambda extends FunctionBase implements Supplier {
   /**
    * Even kinds return the owner's store and odd kinds its extras; 0 to 11 cover six screens in
    * pairs.
    */
   public final int kind;
   public final Object flow;

   public StateValueLambda(Lazy flow, int kind) {
      super(0);
      this.kind = kind;
      this.flow = flow;
   }

   private static final Object alarmSettingsStore(Lazy owner) {
      return ((j0_2)owner.getValue()).e();
   }

   /**
    * Owners that are not n_2 have no extras of their own and get the shared empty extras.
    */
   private static final Object alarmSettingsExtras(Lazy owner) {
      j0_2 value = (j0_2)owner.getValue();
      n_2 factoryOwner;
      if (value instanceof n_2) {
         factoryOwner = (n_2)value;
      } else {
         factoryOwner = null;
      }

      // The store owner is resolved through the Lazy, so it is created on first use and reused
      // after that.
      return factoryOwner != null ? factoryOwner.a() : EmptyExtras.INSTANCE;
   }

   private static final Object homeStore(Lazy owner) {
      return ((j0_2)owner.getValue()).e();
   }

   private static final Object homeExtras(Lazy owner) {
      j0_2 value = (j0_2)owner.getValue();
      n_2 factoryOwner;
      if (value instanceof n_2) {
         factoryOwner = (n_2)value;
      } else {
         factoryOwner = null;
      }

      return factoryOwner != null ? factoryOwner.a() : EmptyExtras.INSTANCE;
   }

   private static final Object settingsStore(Lazy owner) {
      return ((j0_2)owner.getValue()).e();
   }

   private static final Object settingsExtras(Lazy owner) {
      j0_2 value = (j0_2)owner.getValue();
      n_2 factoryOwner;
      if (value instanceof n_2) {
         factoryOwner = (n_2)value;
      } else {
         factoryOwner = null;
      }

      return factoryOwner != null ? factoryOwner.a() : EmptyExtras.INSTANCE;
   }

   private static final Object batteryMonitorStore(Lazy owner) {
      return ((j0_2)owner.getValue()).e();
   }

   private static final Object batteryMonitorExtras(Lazy owner) {
      j0_2 value = (j0_2)owner.getValue();
      n_2 factoryOwner;
      if (value instanceof n_2) {
         factoryOwner = (n_2)value;
      } else {
         factoryOwner = null;
      }

      return factoryOwner != null ? factoryOwner.a() : EmptyExtras.INSTANCE;
   }

   private static final Object deviceInfoStore(Lazy owner) {
      return ((j0_2)owner.getValue()).e();
   }

   private static final Object deviceInfoExtras(Lazy owner) {
      j0_2 value = (j0_2)owner.getValue();
      n_2 factoryOwner;
      if (value instanceof n_2) {
         factoryOwner = (n_2)value;
      } else {
         factoryOwner = null;
      }

      return factoryOwner != null ? factoryOwner.a() : EmptyExtras.INSTANCE;
   }

   private static final Object statsStore(Lazy owner) {
      return ((j0_2)owner.getValue()).e();
   }

   private static final Object statsExtras(Lazy owner) {
      j0_2 value = (j0_2)owner.getValue();
      n_2 factoryOwner;
      if (value instanceof n_2) {
         factoryOwner = (n_2)value;
      } else {
         factoryOwner = null;
      }

      return factoryOwner != null ? factoryOwner.a() : EmptyExtras.INSTANCE;
   }

   @Override
   public final Object get() {
      switch (this.kind) {
         case 0:
            return alarmSettingsStore((Lazy)this.flow);
         case 1:
            return alarmSettingsExtras((Lazy)this.flow);
         case 2:
            return homeStore((Lazy)this.flow);
         case 3:
            return homeExtras((Lazy)this.flow);
         case 4:
            return settingsStore((Lazy)this.flow);
         case 5:
            return settingsExtras((Lazy)this.flow);
         case 6:
            return batteryMonitorStore((Lazy)this.flow);
         case 7:
            return batteryMonitorExtras((Lazy)this.flow);
         case 8:
            return deviceInfoStore((Lazy)this.flow);
         case 9:
            return deviceInfoExtras((Lazy)this.flow);
         case 10:
            return statsStore((Lazy)this.flow);
         default:
            return statsExtras((Lazy)this.flow);
      }
   }
}
