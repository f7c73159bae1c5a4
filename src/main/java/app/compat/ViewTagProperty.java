package app.compat;

import android.os.Build;
import android.view.View;

import collections.ChangeSet;

import common.Shared;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

/**
 * Accessibility view property that falls back to a view tag below the SDK level in {@code lastIndex};
 * the same fields also back an iterator over a {@link ChangeSet} and a reader of shorts from a {@link ByteBuffer}.
 */
public abstract class ViewTagProperty {
    public Object collection;
    public int cursor;
    public int lastIndex;
    public int expectedModCount;

    public abstract Object readValue(View view);

    public abstract void writeValue(View view, Object input);

    /** Returns true when the two values differ. */
    public abstract boolean valuesEqual(Object input1, Object input2);

    /**
     * Creates the process-wide shared instance lazily on first construction; not synchronized, so
     * two threads can each create one.
     */
    public ViewTagProperty() {
        if (Shared.instance == null) {
            Shared.instance = new Shared();
        }
    }

    /**
     * Out-of-range indexes read as 0 instead of throwing; expectedModCount holds the element count
     * and lastIndex the byte offset here.
     */
    public int getElement(int index) {
        return index < this.expectedModCount ? ((ByteBuffer) this.collection).getShort(this.lastIndex + index) : 0;
    }

    public void checkForComodification() {
        if (((ChangeSet) this.collection).modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    public void skipRemovedEntries() {
        // Negative slot values mark removed entries, so the cursor steps past them to the next
        // live one or to size.
        while (this.cursor < ((ChangeSet) this.collection).size && ((ChangeSet) this.collection).slots[this.cursor] < 0) {
            this.cursor++;
        }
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
            // Only a real change installs a delegate, stores the tag and sends the event, so
            // repeated identical writes stay silent.
            if (valuesEqual(current, value)) {
                View.AccessibilityDelegate existing = AccessibilityCompat.getDelegate(view);
                AccessibilityDelegateCompat compat;
                if (existing == null) {
                    compat = null;
                } else if (existing instanceof DelegateAdapter) {
                    compat = ((DelegateAdapter) existing).compat;
                } else {
                    compat = new AccessibilityDelegateCompat(existing);
                }
                // A delegate is always set so the stored value can be reported to accessibility
                // services.
                AccessibilityCompat.setDelegate(view, compat != null ? compat : new AccessibilityDelegateCompat());
                view.setTag(this.cursor, value);
                AccessibilityCompat.sendEvent(view, this.expectedModCount);
            }
        }
    }

    public boolean hasNext() {
        return this.cursor < ((ChangeSet) this.collection).size;
    }

    public void remove() {
        checkForComodification();
        // -1 means no current element: before next() or right after a remove, so double removal
        // throws.
        if (this.lastIndex == -1) {
            throw new IllegalStateException("Call next() before removing element from the iterator.");
        }
        ChangeSet changeSet = (ChangeSet) this.collection;
        changeSet.prepareRemove();
        changeSet.removeAt(this.lastIndex);
        this.lastIndex = -1;
        // Resyncs with the set's count after this iterator's own change so the next check does not
        // throw.
        this.expectedModCount = changeSet.modCount;
    }

    /** Skips the shared-instance setup of the no-argument constructor. */
    public ViewTagProperty(int ignored) {}
}
