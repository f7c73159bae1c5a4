package app.alarm.settings;

import androidx.lifecycle.L_2;

import app.functions.Callback;
import app.runtime.CallbackHolder;

// Lets a callback observe live data; equality follows the wrapped callback.
public final class ObserverAdapter implements L_2, CallbackHolder {
   /**
    * Both kinds behave the same; the value only keeps instances apart by construction.
    */
   public final int kind;
   public final Callback callback;

   public ObserverAdapter(int kind, Callback callback) {
      this.kind = kind;
      this.callback = callback;
   }

   @Override
   public final Callback getCallback() {
      switch (this.kind) {
         case 0:
            return this.callback;
         default:
            return this.callback;
      }
   }

   @Override
   public final void b(Object value) {
      switch (this.kind) {
         case 0:
            this.callback.invoke(value);
            break;
         default:
            this.callback.invoke(value);
      }

   }

   @Override
   public final boolean equals(Object other) {
      switch (this.kind) {
         case 0: {
            boolean isObserver = other instanceof L_2;
            boolean result = false;
            if (isObserver && other instanceof CallbackHolder) {
               result = this.callback.equals(((CallbackHolder)other).getCallback());
            }

            return result;
         }
         default: {
            boolean isObserver = other instanceof L_2;
            boolean result = false;
            if (isObserver && other instanceof CallbackHolder) {
               result = this.callback.equals(((CallbackHolder)other).getCallback());
            }

            return result;
         }
      }
   }

   @Override
   public final int hashCode() {
      switch (this.kind) {
         case 0:
            return this.callback.hashCode();
         default:
            return this.callback.hashCode();
      }
   }
}
