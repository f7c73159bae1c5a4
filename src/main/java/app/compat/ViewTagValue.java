package app.compat;

import android.text.TextUtils;
import android.view.View;

/**
 * Accessibility view property whose accessors are chosen by {@code kind}; on older platforms the value
 * is kept in a view tag.
 */
public final class ViewTagValue extends ViewTagProperty {
    /**
     * 0 screen-reader focusable, 1 state description, 2 pane title, anything else heading;
     * readValue, writeValue and shouldUpdate must keep this mapping in step.
     */
    public final int kind;

    /**
     * Calls the tag-only constructor, so the shared instance is not created here; tagKey is the
     * view tag key, type the tag class, eventType the accessibility event sent on change, sdkVersion
     * the first level with native support.
     */
    public ViewTagValue(int tagKey, Class type, int eventType, int sdkVersion, int kind) {
        super(0);
        this.kind = kind;
        this.cursor = tagKey;
        this.collection = type;
        this.expectedModCount = eventType;
        this.lastIndex = sdkVersion;
    }

    @Override
    public final Object readValue(View view) {
        switch (kind) {
            case 0:
                return view.isScreenReaderFocusable();
            case 1:
                return view.getStateDescription();
            case 2:
                return view.getAccessibilityPaneTitle();
            default:
                return view.isAccessibilityHeading();
        }
    }

    @Override
    public final void writeValue(View view, Object value) {
        switch (kind) {
            case 0:
                view.setScreenReaderFocusable((Boolean) value);
                return;
            case 1:
                view.setStateDescription((CharSequence) value);
                return;
            case 2:
                view.setAccessibilityPaneTitle((CharSequence) value);
                return;
            default:
                view.setAccessibilityHeading((Boolean) value);
                return;
        }
    }

    @Override
    public final boolean shouldUpdate(Object oldValue, Object newValue) {
        switch (kind) {
            case 0:
                // Null counts as false, so null and false compare equal and no event is sent
                // between them.
                return (oldValue != null && ((Boolean) oldValue).booleanValue()) != (newValue != null && ((Boolean) newValue).booleanValue());
            case 1:
                // TextUtils.equals treats two nulls as equal and compares contents, not identity.
                return !TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue);
            case 2:
                return !TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue);
            default:
                return (oldValue != null && ((Boolean) oldValue).booleanValue()) != (newValue != null && ((Boolean) newValue).booleanValue());
        }
    }
}
