/*
 * Adapts a Kotlin function into a LiveData Observer that forwards each value to the callback. The
 * kind field has no effect, because every branch does the same thing.
 */
package app.alarm.settings;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

// Lets a callback observe live data; equality follows the wrapped callback.
public final class ObserverAdapter implements Observer, FunctionAdapter {
   public final int kind;
   public final Function1 callback;

   public ObserverAdapter(int kind, Function1 callback) {
      this.kind = kind;
      this.callback = callback;
   }

   @Override
   public final Function getFunctionDelegate() {
      switch (this.kind) {
         case 0:
            return this.callback;
         default:
            return this.callback;
      }
   }

   @Override
   public final void onChanged(Object value) {
      switch (this.kind) {
         case 0:
            this.callback.invoke(value);
            break;
         default:
            this.callback.invoke(value);
      }

   }

   /**
    * Equal to any Observer that is also a FunctionAdapter with an equal delegate, so two adapters
    * around the same callback count as one observer in LiveData. hashCode uses the callback so
    * that it agrees with this.
    */
   @Override
   public final boolean equals(Object other) {
      switch (this.kind) {
         case 0: {
            boolean isObserver = other instanceof Observer;
            boolean result = false;
            if (isObserver && other instanceof FunctionAdapter) {
               result = this.callback.equals(((FunctionAdapter)other).getFunctionDelegate());
            }

            return result;
         }
         default: {
            boolean isObserver = other instanceof Observer;
            boolean result = false;
            if (isObserver && other instanceof FunctionAdapter) {
               result = this.callback.equals(((FunctionAdapter)other).getFunctionDelegate());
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
