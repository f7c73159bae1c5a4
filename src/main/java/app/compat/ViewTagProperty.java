package app.compat;

import android.os.Build;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import androidx.emoji2.text.flatbuffer.Utf8;

import java.nio.ByteBuffer;

/**
 * Accessibility view property that falls back to a view tag below the SDK level in {@code lastIndex};
 * the same fields also back a reader of shorts from a {@link ByteBuffer}.
 */
public abstract class ViewTagProperty {
    public Object collection;
    public int cursor;
    public int lastIndex;
    public int expectedModCount;

    public abstract Object readValue(View view);

    public abstract void writeValue(View view, Object value);

    /** Returns true when the two values differ. */
    public abstract boolean shouldUpdate(Object oldValue, Object newValue);

    /**
     * Creates the process-wide shared instance lazily on first construction; not synchronized, so
     * two threads can each create one.
     */
    public ViewTagProperty() {
        Utf8.getDefault();
    }

    /**
     * Out-of-range indexes read as 0 instead of throwing; expectedModCount holds the element count
     * and lastIndex the byte offset here.
     */
    public int getElement(int index) {
        return index < this.expectedModCount ? ((ByteBuffer) this.collection).getShort(this.lastIndex + index * 2) : 0;
    }

    public void setViewValue(View view, Object value) {
        // At or above the native level the platform stores the value, so no tag or event handling
        // is needed.
        if (Build.VERSION.SDK_INT >= this.lastIndex) {
            writeValue(view, value);
        } else {
            Object current;
            // Always false inside this branch, so the tag path is the one that runs below the
            // native level.
            if (Build.VERSION.SDK_INT >= this.lastIndex) {
                current = readValue(view);
            } else {
                Object tag = view.getTag(this.cursor);
                // A tag of the wrong type reads as no value, letting any write of a non-null value
                // count as a change.
                current = ((Class) this.collection).isInstance(tag) ? tag : null;
            }
            // Only a real change installs a delegate and stores the tag, so repeated identical
            // writes stay silent.
            if (shouldUpdate(current, value)) {
                AccessibilityDelegateCompat delegate = ViewCompat.getAccessibilityDelegate(view);
                // A delegate is always set so the stored value can be reported to accessibility
                // services.
                ViewCompat.setAccessibilityDelegate(view, delegate != null ? delegate : new AccessibilityDelegateCompat());
                view.setTag(this.cursor, value);
            }
        }
    }

    /** Skips the shared-instance setup of the no-argument constructor. */
    public ViewTagProperty(int ignored) {}
}
