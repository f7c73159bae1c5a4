/*
 * Gathers one-line static pass-throughs to newer Android platform calls for accessibility nodes,
 * velocity tracking, fling limits, text line height and predictive back events. None of the
 * methods checks the SDK level, so callers must do that before calling. Only the back-event
 * getters check for a null event first, with a Kotlin null check that throws before the event is
 * read. The other methods let a null receiver fail at the platform call.
 */
package app.compat;

import android.graphics.Rect;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

/** Static wrappers over newer platform APIs. */
public abstract class ApiCompat {

    public static AccessibilityNodeInfo.AccessibilityAction getActionScrollInDirection() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }

    /**
     * Returns the gesture progress exactly as the event reports it, with no clamping or scaling.
     */
    public static float getBackEventProgress(android.window.BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getProgress();
    }

    /**
     * Writes the bounds into the caller's Rect instead of returning a new one, so outBounds must
     * be non-null and its old contents are overwritten.
     */
    public static void getBoundsInWindow(AccessibilityNodeInfo node, Rect outBounds) {
        node.getBoundsInWindow(outBounds);
    }

    public static CharSequence getContainerTitle(AccessibilityNodeInfo node) {
        return node.getContainerTitle();
    }

    public static float getAxisVelocity(VelocityTracker tracker, int axis) {
        return tracker.getAxisVelocity(axis);
    }

    /**
     * The limit is looked up for a given input device, source and motion axis rather than as one
     * value for the whole display; the minimum getter below takes the same three keys.
     */
    public static int getScaledMaximumFlingVelocity(ViewConfiguration config, int deviceId, int source, int axis) {
        return config.getScaledMaximumFlingVelocity(deviceId, source, axis);
    }

    public static int getScaledMinimumFlingVelocity(ViewConfiguration config, int deviceId, int source, int axis) {
        return config.getScaledMinimumFlingVelocity(deviceId, source, axis);
    }

    public static boolean isAccessibilityDataSensitive(AccessibilityNodeInfo node) {
        return node.isAccessibilityDataSensitive();
    }

    public static void setTextLineHeight(TextView view, int unit, float lineHeight) {
        view.setLineHeight(unit, lineHeight);
    }

    public static int getBackEventSwipeEdge(android.window.BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getSwipeEdge();
    }

    public static float getBackEventTouchX(android.window.BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getTouchX();
    }

    public static float getBackEventTouchY(android.window.BackEvent backEvent) {
        Intrinsics.checkNotNullParameter(backEvent, "backEvent");
        return backEvent.getTouchY();
    }
}
