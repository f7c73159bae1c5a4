/*
 * Collects static helpers for Android views: text measuring and font-based padding, theme
 * attribute lookup, drawable tinting and layering, chart styling, and outline and elevation
 * updates for Material views. Other helpers cover Kotlin coroutine contexts, duration encoding,
 * cursor column lookup, Firebase component registration, finished futures and message formatting.
 * Service state is shared through one SharedPreferences file: saveServiceState writes it and
 * getServiceState reads it back, with STOPPED as the default. getDynamiteClassLoader keeps its
 * result in static fields, so once a loader is found later calls skip the thread search. The
 * abstract instance methods are a separate callback surface that a concrete subclass must supply.
 */
package app.util.ui;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.icu.text.DecimalFormatSymbols;
import android.os.Build;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.core.provider.FontRequest;
import androidx.core.text.PrecomputedTextCompat;
import androidx.core.util.Preconditions;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.emoji2.text.DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper;
import androidx.emoji2.text.DefaultEmojiCompatConfig.DefaultEmojiCompatConfigHelper_API28;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.daldero.batterysense.batterymonitorservice.ServiceState;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.LibraryVersion;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.time.DurationUnit;
import kotlin.time.DurationUnitKt;

import axisformat.AxisLabelFormatter;

import formatters.ValueLabelFormatter;

/**
 * Static helpers are called on the class without an instance; an instance exists only through a
 * concrete subclass that supplies every abstract method below.
 */
public abstract class ViewUtils {
    /** Whether the device is charging, set on each reading of the monitoring service. */
    public static volatile boolean isCharging;
    /**
     * Cached result of getDynamiteClassLoader; once it is non-null, later calls return it without
     * searching threads again.
     */
    public static ClassLoader dynamiteClassLoader;
    /**
     * Thread found by the search in getDynamiteClassLoader; it stays null when no match is found,
     * so the next call searches again.
     */
    public static Thread dynamiteThread;
    public static boolean cachedMainFieldChecked;
    public static Field cachedMainField;
    public static boolean cachedLoaderClassChecked;
    public static Class cachedLoaderClass;
    public static boolean cachedPackageFieldChecked;
    public static Field cachedPackageField;
    public static boolean cachedLoaderFieldChecked;
    public static Field cachedLoaderField;
    public static boolean lookupAttempted;

    /**
     * Builds the text measuring parameters that precomputed text must match for this TextView. On
     * API 28 and later the view supplies them directly; earlier, they are rebuilt from a copy of
     * its paint, its break strategy and hyphenation frequency, and a text direction heuristic
     * chosen from the view's settings.
     */
    public static PrecomputedTextCompat.Params createTextLayoutParams(TextView textView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return new PrecomputedTextCompat.Params(textView.getTextMetricsParams());
        }

        // Copies the paint so later changes to the TextView's own paint don't alter the returned
        // params.
        TextPaint textPaint = new TextPaint(textView.getPaint());

        int breakStrategy = textView.getBreakStrategy();
        int hyphenationFrequency = textView.getHyphenationFrequency();

        TextDirectionHeuristic textDir;

        // Password text is always measured left-to-right, whatever the layout or text direction
        // says.
        if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
            textDir = TextDirectionHeuristics.LTR;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && (textView.getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE) {
            // Use the direction of the locale's first digit to determine the text direction
            final byte digitDirection =
                    Character.getDirectionality(DecimalFormatSymbols.getInstance(
                            textView.getTextLocale()).getDigitStrings()[0].codePointAt(0));
            switch (digitDirection) {
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    textDir = TextDirectionHeuristics.RTL;
                    break;
                default:
                    textDir = TextDirectionHeuristics.LTR;
            }
        } else {
            // Only the first-strong mode uses the layout direction, as the fallback when the text
            // has no strong character; e.g. an RTL layout with TEXT_DIRECTION_FIRST_STRONG gives
            // FIRSTSTRONG_RTL, an LTR layout gives FIRSTSTRONG_LTR.
            final boolean isRtl =
                    textView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            switch (textView.getTextDirection()) {
                // Unknown or inherited direction values fall through to the first-strong case.
                default:
                case View.TEXT_DIRECTION_FIRST_STRONG:
                    textDir =
                            (isRtl
                                    ? TextDirectionHeuristics.FIRSTSTRONG_RTL
                                    : TextDirectionHeuristics.FIRSTSTRONG_LTR);
                    break;
                case View.TEXT_DIRECTION_ANY_RTL:
                    textDir = TextDirectionHeuristics.ANYRTL_LTR;
                    break;
                case View.TEXT_DIRECTION_LTR:
                    textDir = TextDirectionHeuristics.LTR;
                    break;
                case View.TEXT_DIRECTION_RTL:
                    textDir = TextDirectionHeuristics.RTL;
                    break;
                case View.TEXT_DIRECTION_LOCALE:
                    textDir = TextDirectionHeuristics.LOCALE;
                    break;
                case View.TEXT_DIRECTION_FIRST_STRONG_LTR:
                    textDir = TextDirectionHeuristics.FIRSTSTRONG_LTR;
                    break;
                case View.TEXT_DIRECTION_FIRST_STRONG_RTL:
                    textDir = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                    break;
            }
        }

        return new PrecomputedTextCompat.Params.Builder(textPaint).setTextDirection(textDir)
                .setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).build();
    }

    /**
     * Returns the interceptor-wrapped form of a continuation when it is a ContinuationImpl; any
     * other continuation comes back unchanged.
     */
    public static Continuation intercepted(Continuation continuation) {
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        ContinuationImpl base = continuation instanceof ContinuationImpl ? (ContinuationImpl) continuation : null;
        if (base != null) {
            // The intercepted wrapper is built once per continuation and then reused.
            continuation = base.intercepted();
        }
        return continuation;
    }

    /**
     * Treats the element as a one-entry context: removing its own key gives the empty context, and
     * any other key leaves the element as it is.
     */
    public static CoroutineContext minusKey(CoroutineContext.Element element, CoroutineContext.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return Intrinsics.areEqual(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
    }

    /**
     * The element is the left operand, so where both share a key the entry from context replaces
     * it in the sum.
     */
    public static CoroutineContext plusContext(CoroutineContext.Element element, CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Adding to the empty context returns the element itself; otherwise the element is folded
        // in.
        return context != EmptyCoroutineContext.INSTANCE
                ? CoroutineContext.DefaultImpls.plus(element, context)
                : element;
    }

    /**
     * Lookup in a one-entry context: the element is returned only when its key equals the
     * requested key, null otherwise.
     */
    public static CoroutineContext.Element getElement(CoroutineContext.Element element, CoroutineContext.Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return !Intrinsics.areEqual(element.getKey(), key) ? null : element;
    }

    /**
     * Creates a coroutine from a suspending lambda without running it through any interceptor;
     * lambdas compiled as BaseContinuationImpl build their own continuation through create.
     */
    public static Continuation createUnintercepted(Function2 block,
                                                  Continuation receiver,
                                                  Continuation completion) {
        Intrinsics.checkNotNullParameter(block, "<this>");
        Continuation result;
        if (block instanceof BaseContinuationImpl) {
            result = ((BaseContinuationImpl) block).create(receiver, completion);
        } else {
            // Non-BaseContinuation blocks get a wrapper.
            result = IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
        }
        return result;
    }

    /**
     * Checks a range against a size, where toIndex may equal size. E.g. (2, 5, 4) throws
     * IndexOutOfBoundsException because 5 > 4; (3, 2, 5) passes the bounds check and then throws
     * IllegalArgumentException; (2, 2, 4) is an empty range and passes.
     */
    public static void checkFromToIndex(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }

    public abstract boolean tryCaptureView(View view, int pointerId);

    public abstract void onViewPositionChanged(View changedView, int left, int top);

    public abstract int clampViewPositionHorizontal(View child, int left);

    public abstract int clampViewPositionVertical(View child, int top);

    public abstract boolean isDraggable();

    public abstract void onViewDragStateChanged(int state);

    public abstract void onViewReleased(View releasedChild, float xvel, float yvel);

    /**
     * Does nothing by default; a subclass may override it.
     */
    public void onViewCaptured(View capturedChild, int activePointerId) {
    }

    /**
     * Returns 0 unless a subclass overrides it; getMaxCollapsedHeight below does the same.
     */
    public int getViewHorizontalDragRange(View child) {
        return 0;
    }

    public int getMaxCollapsedHeight() {
        return 0;
    }

    public abstract void setCapturable(boolean capturable);

    public abstract void setDraggingEnabled(boolean draggingEnabled);

    public abstract boolean isSwipeEnabled();

    public abstract View getChildAt(int index);

    /**
     * Reads a boolean theme attribute. The fallback is returned both when the attribute can't be
     * resolved and when it resolves to a non-boolean type such as a color; a boolean value is true
     * for any nonzero data.
     */
    public static boolean resolveBooleanAttribute(
            @NonNull Context context, @AttrRes int resourceId, boolean fallback) {
        TypedValue value = resolveThemeAttribute(context, resourceId);
        boolean result;
        if (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            result = value.data != 0;
        } else {
            result = fallback;
        }
        return result;
    }

    /**
     * Given a context and a resource id of a theme attribute, resolves the attribute value to a
     * {@link TypedValue}. If unable to resolve the attribute, returns null.
     */
    public static TypedValue resolveThemeAttribute(
            @NonNull Context context, @AttrRes int resourceId) {
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true, so an attribute that points at another resource is followed to its
        // final value.
        boolean resolved = context.getTheme().resolveAttribute(resourceId, typedValue, true);
        return resolved ? typedValue : null;
    }

    /**
     * Same lookup as resolveThemeAttribute, but a missing attribute throws an
     * IllegalArgumentException naming the calling method and the attribute's resource name instead
     * of returning null.
     */
    public static TypedValue requireThemeAttribute(
            @AttrRes int id, @NonNull Context context, @NonNull String methodName) {
        TypedValue value = ViewUtils.resolveThemeAttribute(context, id);
        if (value == null) {
            throw new IllegalArgumentException(
                    String.format(
                            "%1$s requires a value for the %2$s attribute to be set in your"
                                    + " app theme. You can either set the attribute in your theme or update"
                                    + " your theme to inherit from Theme.MaterialComponents (or a"
                                    + " descendant).",
                            methodName, context.getResources().getResourceName(id)));
        }
        return value;
    }

    /**
     * On API 30 and later only setDecorFitsSystemWindows changes, with show passed straight
     * through; earlier versions toggle system UI visibility flags on the decor view instead.
     */
    public static void setLightStatusBar(Window window, boolean show){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            window.setDecorFitsSystemWindows(show);
        } else {
            final View view = window.getDecorView();
            int visibility = view.getSystemUiVisibility();
            // 0x700: the stable, hide-navigation and fullscreen layout flags
            visibility = show ? visibility & ~0x700 : visibility | 0x700;
            view.setSystemUiVisibility(visibility);
        }
    }

    /**
     * Only a MaterialShapeDrawable background takes the elevation; any other background, or none,
     * is left alone.
     */
    public static void setBackgroundElevation(ViewGroup viewGroup, float elevation){
        Drawable background = viewGroup.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) background).setElevation(elevation);
        }
    }

    /**
     * Sets the distance from the view's top to its first baseline, with the value used as pixels.
     * Before API 28 the font's top (with font padding) or ascent is negative, so paddingTopSp +
     * offset is the padding still needed: 20 with an ascent of -15 gives a top padding of 5. A
     * value not larger than the font's own extent leaves the padding unchanged.
     */
    public static void setTopPaddingFromFont(@NonNull TextView textView, int paddingTopSp) {
        // A negative value throws IllegalArgumentException before anything changes.
        Preconditions.checkArgumentNonnegative(paddingTopSp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            textView.setFirstBaselineToTopHeight(paddingTopSp);
        } else {
            Paint.FontMetricsInt fontMetrics = textView.getPaint().getFontMetricsInt();
            int offset = textView.getIncludeFontPadding() ? fontMetrics.top : fontMetrics.ascent;
            if (paddingTopSp > Math.abs(offset)) {
                textView.setPadding(
                        textView.getPaddingLeft(),
                        paddingTopSp + offset,
                        textView.getPaddingRight(),
                        textView.getPaddingBottom());
            }
        }
    }

    /**
     * Derives interaction flags from the listeners: clickable and pressable only when the button
     * has its own click listener, long-clickable only when longClickListener is non-null, and
     * focusable when either holds. The long-click listener is only tested for null here.
     */
    public static void updateClickability(@NonNull CheckableImageButton button, View.OnLongClickListener longClickListener) {
        boolean clickable = button.hasOnClickListeners();
        boolean longClickable = longClickListener != null;
        boolean isClickable = clickable || longClickable;
        button.setFocusable(isClickable);
        button.setClickable(clickable);
        button.setPressable(clickable);
        button.setLongClickable(longClickable);
        // NO hides the button from accessibility services when it takes no clicks; YES makes it
        // important.
        button.setImportantForAccessibility(!isClickable ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /**
     * Bottom counterpart of setTopPaddingFromFont. Bottom and descent are positive, so the padding
     * is the value minus the offset: 20 with a descent of 5 gives a bottom padding of 15, and a
     * value of 5 or less changes nothing.
     */
    public static void setBottomPaddingFromFont(
            @NonNull TextView textView, @IntRange(from = 0) int paddingBottomSp){
        Preconditions.checkArgumentNonnegative(paddingBottomSp);
        Paint.FontMetricsInt fontMetrics = textView.getPaint().getFontMetricsInt();
        int offset = textView.getIncludeFontPadding() ? fontMetrics.bottom : fontMetrics.descent;
        if (paddingBottomSp > Math.abs(offset)) {
            textView.setPadding(
                    textView.getPaddingLeft(),
                    textView.getPaddingTop(),
                    textView.getPaddingRight(),
                    paddingBottomSp - offset);
        }
    }

    /**
     * getFontMetricsInt(null) returns the font's recommended line spacing in pixels, and the
     * difference is added as extra spacing with multiplier 1. A wanted height of 24 with font
     * spacing 19 adds 5; a smaller wanted height gives a negative extra and tighter lines.
     */
    public static void setLineSpacingFromFont(@NonNull TextView textView,
                                                     @IntRange(from = 0) int lineHeightPx) {
        Preconditions.checkArgumentNonnegative(lineHeightPx);
        final int lineSpacingPx = textView.getPaint().getFontMetricsInt(null);
        if (lineHeightPx != lineSpacingPx) {
            textView.setLineSpacing(lineHeightPx - lineSpacingPx, 1f);
        }
    }

    /**
     * Sets a path outline by API level: any path on 30 and later, a convex path on 29 with
     * rejection caught, and on older versions only a path that reports itself convex. In the other
     * cases the outline is left unchanged.
     */
    public static void setOutlinePath(Outline outline, Path path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            outline.setPath(path);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                outline.setConvexPath(path);
            } catch (IllegalArgumentException ex) {
                // The path was rejected; just ignore the outline
            }
        } else if (path.isConvex()) {
            outline.setConvexPath(path);
        }
    }

    /**
     * With elevation overlay on, walks every View ancestor up to the root and sums their
     * elevations; parents at 2 and 4 give 6. The view's own elevation is not counted. With overlay
     * off nothing is computed.
     */
    public static void updateShadowElevation(@NonNull View view, @NonNull MaterialShapeDrawable drawable) {
        if (drawable.isElevationOverlayEnabled()) {
            float absoluteElevation = 0;
            ViewParent parent = view.getParent();
            while (parent instanceof View) {
                View parentView = (View) parent;
                absoluteElevation += ViewCompat.getElevation(parentView);
                parent = parent.getParent();
            }
            // The drawable updates only when the summed elevation changes, avoiding redraws on
            // repeated calls.
            drawable.setParentAbsoluteElevation(absoluteElevation);
        }
    }

    /**
     * Bakes one tint color into the end icon. The layout's drawable states come first, then the
     * icon's, and the merged set picks a single color from the stateful list. E.g. layout
     * [focused] and icon [pressed] become [focused, pressed]. A missing icon, a null list or a
     * non-stateful list changes nothing.
     */
    public static void applyEndIconTint(@NonNull TextInputLayout textInputLayout,
                                        @NonNull CheckableImageButton endIconView,
                                        ColorStateList endIconTintList) {
        Drawable endIcon = endIconView.getDrawable();

        if (endIconView.getDrawable() != null && endIconTintList != null && endIconTintList.isStateful()) {
            int[] stateSet = textInputLayout.getDrawableState();
            int[] endStateSet = endIconView.getDrawableState();
            int layoutStateCount = stateSet.length;
            int[] mergedState = Arrays.copyOf(stateSet, layoutStateCount + endStateSet.length);
            System.arraycopy(endStateSet, 0, mergedState, layoutStateCount, endStateSet.length);

            // The list's default color is used when no entry matches the merged states.
            int color = endIconTintList.getColorForState(mergedState, endIconTintList.getDefaultColor());
            // mutate gives the icon its own state, so the tint doesn't reach other drawables
            // loaded from the same resource.
            Drawable endIconCopy = endIcon.mutate();
            endIconCopy.setTintList(ColorStateList.valueOf(color));
            endIconView.setImageDrawable(endIconCopy);
        }
    }

    /**
     * Same state merge as applyEndIconTint, but a non-stateful list is set as it is, null
     * included, and the tint mode is applied when one is given.
     */
    public static void applyEndIconTintMode(@NonNull TextInputLayout textInputLayout, @NonNull CheckableImageButton endIconView,
                                            @Nullable ColorStateList endIconTintList, @Nullable PorterDuff.Mode endIconTintMode) {
        Drawable endIcon = endIconView.getDrawable();
        if (endIcon != null) {
            endIcon = endIcon.mutate();

            if (endIconTintList != null && endIconTintList.isStateful()) {
                int[] stateSet = textInputLayout.getDrawableState();
                int[] endStateSet = endIconView.getDrawableState();
                int layoutStateCount = stateSet.length;
                int[] mergedState = Arrays.copyOf(stateSet, layoutStateCount + endStateSet.length);
                System.arraycopy(endStateSet, 0, mergedState, layoutStateCount, endStateSet.length);

                int color = endIconTintList.getColorForState(mergedState, endIconTintList.getDefaultColor());
                endIcon.setTintList(ColorStateList.valueOf(color));
            } else {
                endIcon.setTintList(endIconTintList);
            }

            if (endIconTintMode != null) {
                endIcon.setTintMode(endIconTintMode);
            }
        }

        // mutate may return the same instance; the image is only set again when it returned a new
        // one.
        if (endIconView.getDrawable() != endIcon){
            endIconView.setImageDrawable(endIcon);
        }
    }

    @NonNull
    public abstract InputFilter[] getInputFiltersFromTextInputLayout(InputFilter[] filters);

    public abstract TransformationMethod wrapTransformationMethod(TransformationMethod method);

    /**
     * Recomputes the elevation overlay for a view whose background is a MaterialShapeDrawable; any
     * other background is skipped.
     */
    public static void updateBackgroundShadow(@NonNull ViewGroup materialShapeView) {
        Drawable background = materialShapeView.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            updateShadowElevation(materialShapeView, (MaterialShapeDrawable) background);
        }
    }

    /**
     * height is in dp and converted by screen density, truncating: 48 at density 2.75 gives 132
     * px. The view must already have layout params, or the null check throws.
     */
    public static void setViewHeight(@NonNull View view, int height){
        int heightPx = (int) (height * (view.getResources().getDisplayMetrics().density));
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        Intrinsics.checkNotNullExpressionValue(layoutParams, "getLayoutParams(...)");
        layoutParams.height = heightPx;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Get the current and remembered state of the service from SharedPreferences.
     * @param context The context associated with the service.
     * @return The persisted service state.
     */
    @NonNull
    public static final ServiceState getServiceState(@NonNull Context context) {
        // Reads the state written by saveServiceState from the same preference file and key; with
        // nothing saved it returns STOPPED. valueOf throws IllegalArgumentException if the stored
        // text is not a ServiceState name.
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences("SERVICE_KEY", Context.MODE_PRIVATE);
        String stringState = sharedPreferences.getString("SERVICE_STATE", "STOPPED");
        return ServiceState.valueOf(stringState != null ? stringState : "STOPPED");
    }

    /**
     * Persist the specified service state.
     * @param service The service that the state is associated with.
     * @param serviceState The state to persist.
     */
    public static final void saveServiceState(@NonNull Service service, @NonNull ServiceState serviceState) {
        // Stores the enum's name so getServiceState can restore it with valueOf. apply writes to
        // disk in the background, but reads through the same SharedPreferences see the new value
        // at once.
        SharedPreferences sharedPreferences = service.getSharedPreferences("SERVICE_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("SERVICE_STATE", serviceState.name());
        editor.apply();
    }

    public static void setDrawableTint(@NonNull Drawable drawable, @ColorInt int color){
        drawable.setTint(color);
    }

    /**
     * Styles a data set and, when a chart is given, the chart's axes, legend and description, then
     * attaches the data and animates it. The theme's colorPrimary supplies the line color, the
     * axis label color and both ends of the fill gradient.
     */
    public static void styleLineChart(@NonNull LineDataSet lineDataSet,
                                      @NonNull LineData lineData,
                                      @NonNull Context context,
                                      @Nullable LineChart lineChart){
        Intrinsics.checkNotNullParameter(lineDataSet, "lineDataSet");
        Intrinsics.checkNotNullParameter(lineData, "lineData");
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorPrimary, typedValue, true);
        // typedValue.data is used as a color, so colorPrimary needs to resolve to a color value.
        int color = typedValue.data;
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Alpha values out of 255: 50 at the top fading to 10 at the bottom.
        gradientDrawable.setColors(new int[]{
                ColorUtils.setAlphaComponent(color, 50),
                ColorUtils.setAlphaComponent(color, 10),
        });
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);

        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSet.setValueFormatter(new ValueLabelFormatter(0));
        lineDataSet.setDrawFilled(true);
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setFillDrawable(gradientDrawable);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineDataSet.setColor(typedValue.data);

        if (lineChart != null){
            XAxis xAxis = lineChart.getXAxis();
            xAxis.setEnabled(true);
            xAxis.setDrawGridLines(false);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // Thirteen labels across the fixed range 0 to 60, a step of 5 when evenly spread.
            xAxis.setLabelCount(13);
            xAxis.setAxisMinimum(0f);
            xAxis.setAxisMaximum(60f);
            xAxis.setValueFormatter(new AxisLabelFormatter(0));
            xAxis.setLabelRotationAngle(-45f);
            xAxis.setTextColor(typedValue.data);

            // Both Y axes are hidden, including the right axis the data set is tied to for
            // scaling.
            lineChart.getAxisRight().setEnabled(false);
            lineChart.getAxisLeft().setEnabled(false);

            lineChart.setAutoScaleMinMaxEnabled(true);
            lineChart.getDescription().setEnabled(false);
            lineChart.getLegend().setEnabled(false);

            // Data is attached only after styling; animateXY then runs 1000 ms along each axis.
            lineChart.setData(lineData);
            lineChart.animateXY(1000, 1000);
        }
    }

    /**
     * Pair with unwrapActionModeCallback: the wrapped callback goes to the TextView, and unwrap
     * recovers the callback first passed in.
     */
    public static ActionMode.Callback wrapActionModeCallback(
            @Nullable ActionMode.Callback callback, TextView textView) {
        return TextViewCompat.wrapCustomSelectionActionModeCallback(textView, callback);
    }

    public static ActionMode.Callback unwrapActionModeCallback (
            @NonNull ActionMode.Callback callback) {
        return TextViewCompat.unwrapCustomSelectionActionModeCallback(callback);
    }

    /**
     * Combines two drawables, centering smallLayer on baseLayer. A null on either side returns the
     * other. A size of -1 means unset and falls back to smallLayer's intrinsic size, then to
     * baseLayer's.
     */
    public static Drawable layerDrawableWithSize(
            @Nullable Drawable baseLayer,
            @Nullable Drawable smallLayer,
            @IntRange(from = -1) int width,
            @IntRange(from = -1) int height
    ) {
        // Return nulls when possible. Return the layer that has an intrinsic size when possible.
        if (baseLayer == null) {
            return smallLayer;
        }

        if (smallLayer == null) {
            return baseLayer;
        }

        // Get correct layer to scale
        if (width == -1) {
            // Width not explicitly set, fall back to small layer intrinsic width if available
            width = smallLayer.getIntrinsicWidth();
            if (width == -1) {
                // No small layer intrinsic width, just use base layer intrinsic width
                width = baseLayer.getIntrinsicWidth();
            }
        }
        if (height == -1) {
            // Height not explicitly set, fall back to small layer intrinsic height if available
            height = smallLayer.getIntrinsicHeight();
            if (height == -1) {
                // No small layer intrinsic height, just use base layer intrinsic height
                height = baseLayer.getIntrinsicHeight();
            }
        }

        // Scale drawable if needed
        if (width > baseLayer.getIntrinsicWidth()
                || height > baseLayer.getIntrinsicHeight()) {
            // A size larger than the base in either dimension is shrunk to fit, keeping its aspect
            // ratio. E.g. base 100x50 and size 200x200: ratio 1.0 is below the base's 2.0, so
            // height becomes 50 and width 50.
            float widthToHeightRatio = (float) width / height;
            float baseLayerWidthToHeightRatio =
                    (float) baseLayer.getIntrinsicWidth()
                            / baseLayer.getIntrinsicHeight();
            if (widthToHeightRatio >= baseLayerWidthToHeightRatio) {
                // Clamp to base layer max width
                width = baseLayer.getIntrinsicWidth();
                height = (int) (width / widthToHeightRatio);
            } else {
                // Clamp to base layer max height
                height = baseLayer.getIntrinsicHeight();
                width = (int) (height * widthToHeightRatio);
            }
        }

        // Layer drawable to combine base and small
        LayerDrawable layerDrawable =
                new LayerDrawable(
                        new Drawable[] {
                                baseLayer,
                                smallLayer
                        });
        // Index 1 is smallLayer, the second entry in the array.
        layerDrawable.setLayerSize(1, width, height);
        layerDrawable.setLayerGravity(
                1, Gravity.CENTER);
        return layerDrawable;
    }

    /**
     * Maps an integer index to a scale type; index 4 and any unlisted value, negatives included,
     * give CENTER, and no index gives MATRIX.
     */
    public static ImageView.ScaleType scaleTypeFromIndex(int index) {
        switch (index) {
            case 0:
                return ImageView.ScaleType.FIT_XY;
            case 1:
                return ImageView.ScaleType.FIT_START;
            case 2:
                return ImageView.ScaleType.FIT_CENTER;
            case 3:
                return ImageView.ScaleType.FIT_END;
            case 5:
                return ImageView.ScaleType.CENTER_CROP;
            case 6:
                return ImageView.ScaleType.CENTER_INSIDE;
            default:
                return ImageView.ScaleType.CENTER;
        }
    }

    /**
     * Encodes an amount in a unit as a Kotlin Duration raw value: the lowest bit marks the unit, 0
     * for nanoseconds and 1 for milliseconds, and the count sits above it, shifted left once.
     */
    public static final long durationFromInt(int value, DurationUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        long result;
        // Units up to seconds always fit as nanoseconds, since the largest int of seconds is about
        // 2.1e18 ns. E.g. 3 seconds is 3000000000 ns, stored as 6000000000.
        if (unit.compareTo(DurationUnit.SECONDS) <= 0) {
            result = DurationUnitKt.toTimeUnit(DurationUnit.NANOSECONDS).convert(value, DurationUnitKt.toTimeUnit(unit)) << 1;
        } else {
            long longValue = value;
            DurationUnit nanos = DurationUnit.NANOSECONDS;
            // Largest count of this unit that still fits the nanosecond range; inputs within plus
            // or minus maxNsInUnit are stored as nanoseconds.
            long maxNsInUnit = DurationUnitKt.toTimeUnit(unit).convert(4611686018426999999L, DurationUnitKt.toTimeUnit(nanos));
            // For DAYS the bound is 53375, so 100000 days takes the millisecond path:
            // 8640000000000 ms, stored as 17280000000001.
            if (-maxNsInUnit <= longValue && longValue <= maxNsInUnit) {
                result = DurationUnitKt.toTimeUnit(nanos).convert(longValue, DurationUnitKt.toTimeUnit(unit)) << 1;
            } else {
                // Out of the nanosecond range: store as clamped milliseconds
                long converted = TimeUnit.MILLISECONDS.convert(longValue, DurationUnitKt.toTimeUnit(unit));
                // Clamping to plus or minus 4611686018427387903 keeps the shift plus one inside a
                // long.
                if (converted < -4611686018427387903L) {
                    converted = -4611686018427387903L;
                } else if (converted > 4611686018427387903L) {
                    converted = 4611686018427387903L;
                }
                result = (converted << 1) + 1L;
            }
        }
        return result;
    }

    /**
     * Finds and caches a class loader taken from a thread named "GmsDynamite" in a
     * "dynamiteLoader" group under the main thread's group, creating the group when absent. The
     * whole method holds the class lock; until a loader is found, each call tries again.
     */
    public static synchronized ClassLoader getDynamiteClassLoader() {
        if (dynamiteClassLoader == null) {
            Thread thread = dynamiteThread;
            ClassLoader loader = null;
            if (thread == null) {
                ThreadGroup mainGroup = Looper.getMainLooper().getThread().getThreadGroup();
                if (mainGroup != null) {
                    // Void.class serves as a process-wide lock around enumerating the groups and
                    // threads.
                    synchronized (Void.class) {
                        try {
                            int groupCount = mainGroup.activeGroupCount();
                            ThreadGroup[] groups = new ThreadGroup[groupCount];
                            mainGroup.enumerate(groups);
                            ThreadGroup loaderGroup = null;
                            for (int i = 0; i < groupCount; i++) {
                                if ("dynamiteLoader".equals(groups[i].getName())) {
                                    loaderGroup = groups[i];
                                    break;
                                }
                            }
                            if (loaderGroup == null) {
                                loaderGroup = new ThreadGroup(mainGroup, "dynamiteLoader");
                            }
                            int threadCount = loaderGroup.activeCount();
                            Thread[] threads = new Thread[threadCount];
                            loaderGroup.enumerate(threads);
                            for (int i = 0; i < threadCount; i++) {
                                if ("GmsDynamite".equals(threads[i].getName())) {
                                    thread = threads[i];
                                    break;
                                }
                            }
                        } catch (SecurityException e) {
                            Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.getMessage());
                        }
                    }
                }
                // Cached even when null, so a later call repeats the search.
                dynamiteThread = thread;
            }
            if (thread != null) {
                synchronized (thread) {
                    try {
                        // Reads the loader while holding the thread's monitor; a SecurityException
                        // leaves it null.
                        loader = dynamiteThread.getContextClassLoader();
                    } catch (SecurityException e) {
                        Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + e.getMessage());
                    }
                }
            }
            dynamiteClassLoader = loader;
        }
        return dynamiteClassLoader;
    }

    /**
     * Builds an EmojiCompat config that fetches the emoji font from a content provider answering
     * the load-emoji-font intent. Only providers from system-flagged apps count, and the first
     * such one wins. Returns null when none is found or its package can't be looked up.
     */
    public static FontRequestEmojiCompatConfig createEmojiConfig(Context context) {
        // The helper that reads the provider's signing certificates is chosen by API level.
        DefaultEmojiCompatConfigHelper signatureLookup = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? new DefaultEmojiCompatConfigHelper_API28() : new DefaultEmojiCompatConfigHelper();
        PackageManager packageManager = context.getPackageManager();
        Preconditions.checkNotNull(packageManager, "Package manager required to locate emoji font provider");
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        // Use the first system-installed provider of the emoji font
        ProviderInfo provider = null;
        // Entries that resolve without providerInfo are skipped.
        for (ResolveInfo resolveInfo : packageManager.queryIntentContentProviders(intent, 0)) {
            ProviderInfo info = resolveInfo.providerInfo;
            if (info == null) {
                continue;
            }
            ApplicationInfo applicationInfo = info.applicationInfo;
            if (applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                provider = info;
                break;
            }
        }
        FontRequest request = null;
        if (provider != null) {
            try {
                String authority = provider.authority;
                String packageName = provider.packageName;
                Signature[] signatures = signatureLookup.getSigningSignatures(packageManager, packageName);
                ArrayList<byte[]> certificates = new ArrayList<>();
                for (Signature signature : signatures) {
                    certificates.add(signature.toByteArray());
                }
                // All certificates of the provider's package form one set in the font request.
                List<List<byte[]>> certificateSets = Collections.singletonList(certificates);
                request = new FontRequest(authority, packageName, "emojicompat-emoji-font", certificateSets);
            } catch (PackageManager.NameNotFoundException e) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
            }
        }
        return request != null ? new FontRequestEmojiCompatConfig(context, request) : null;
    }

    /**
     * CUT yields a cut corner; ROUNDED and any other value yield a rounded corner.
     */
    public static CornerTreatment createCornerTreatment(int family) {
        switch (family) {
            case CornerFamily.CUT:
                return new CutCornerTreatment();
            default:
                return new RoundedCornerTreatment();
        }
    }

    /**
     * Builds text such as "85 %": the value at 30sp and the unit at 14sp, each converted to pixels
     * with the display metrics, joined by an unstyled space.
     */
    public static CharSequence formatValueWithUnit(Context context, String value, String unit) {
        Intrinsics.checkNotNullParameter(value, "value");
        SpannableString valueText = new SpannableString(value);
        valueText.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30,
                context.getResources().getDisplayMetrics())), 0, valueText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableString unitText = new SpannableString(unit);
        unitText.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics())), 0, unitText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        CharSequence combined = TextUtils.concat(valueText, " ", unitText);
        Intrinsics.checkNotNullExpressionValue(combined, "concat(...)");
        return combined;
    }

    /**
     * Returns null for a null drawable. Only when a tint list is given is the drawable mutated,
     * keeping later changes off state shared with other drawables, and the mode is set only if it
     * is non-null too; otherwise the same drawable is returned.
     */
    public static Drawable applyTintIfNeeded(Drawable drawable, ColorStateList tintList, PorterDuff.Mode tintMode) {
        if (drawable == null) {
            return null;
        }

        if (tintList != null) {
            drawable = drawable.mutate();
            if (tintMode != null) {
                drawable.setTintMode(tintMode);
            }
        }

        return drawable;
    }

    /**
     * A ColorDrawable becomes a single-color list; on API 29 and later a ColorStateListDrawable
     * returns its own list. Any other drawable, or null, gives null.
     */
    @Nullable
    public static ColorStateList
    getColorStateListOrNull(@Nullable Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (drawable instanceof ColorStateListDrawable) {
                return ((ColorStateListDrawable) drawable).getColorStateList();
            }
        }

        return null;
    }

    /**
     * Looks up a column in three steps: exact name, the name wrapped in backticks, then on API 25
     * and lower a suffix match. When all fail it throws IllegalArgumentException listing the
     * available columns.
     */
    public static final int getColumnIndexOrThrow(@NonNull Cursor cursor, @NonNull String name) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        int index = cursor.getColumnIndex(name);
        if (index < 0) {
            index = cursor.getColumnIndex("`" + name + "`");
            if (index < 0) {
                index = -1;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && name.length() != 0) {
                    // On API 25 and lower, match a column named like "table.name" or "`table.name`"
                    // by its suffix.
                    final String[] columnNames = cursor.getColumnNames();
                    Intrinsics.checkNotNullExpressionValue(columnNames, "columnNames");
                    // E.g. for name "id", "user.id" matches the plain suffix and "`user.id`" the
                    // quoted one; the length check needs at least one character before the dot, so
                    // ".id" alone is not matched.
                    final String suffix = ".".concat(name);
                    final String quotedSuffix = "." + name + "`";

                    for (int i = 0; i < columnNames.length; i++) {
                        String columnName = columnNames[i];
                        if (columnName.length() >= name.length() + 2) {
                            if (columnName.endsWith(suffix)) {
                                index = i;
                                break;
                            }
                            if (columnName.charAt(0) == '`' && columnName.endsWith(quotedSuffix)) {
                                index = i;
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (index >= 0) {
            return index;
        }

        String columnNames;
        try {
            // Collecting the names may throw; fall back to a placeholder then.
            final String[] columnNameArray = cursor.getColumnNames();
            Intrinsics.checkNotNullExpressionValue(columnNameArray, "cursor.columnNames");
            columnNames = String.join(", ", columnNameArray);
        } catch (java.lang.Exception e) {
            Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e);
            columnNames = "unknown";
        }

        throw new IllegalArgumentException("column '" + name + "' does not exist. Available columns: " + columnNames);
    }

    /**
     * Registers a fixed library name and version as a Firebase component added to the set of
     * LibraryVersion values; the factory hands back the same instance each time.
     */
    public static Component<LibraryVersion> createLibraryVersionComponent(String libraryName, String version) {
        LibraryVersion libraryVersion = LibraryVersion.create(libraryName, version);
        Component.Builder<LibraryVersion> builder = Component.intoSetBuilder(LibraryVersion.class);
        builder.factory(container -> libraryVersion);
        return builder.build();
    }

    /**
     * The version is read lazily: when the component is created, the factory takes the Context
     * dependency from the container and passes it to the extractor.
     */
    public static Component<LibraryVersion> createLibraryVersionComponentFromContext(String libraryName, LibraryVersionComponent.VersionExtractor<Context> versionExtractor) {
        Component.Builder<LibraryVersion> builder = Component.intoSetBuilder(LibraryVersion.class);
        builder.add(Dependency.required(Context.class));
        builder.factory(container -> LibraryVersion.create(libraryName, versionExtractor.extract(container.get(Context.class))));
        return builder.build();
    }

    /**
     * getClass() on a null factory throws NullPointerException before the Hilt factory is built.
     */
    public static ViewModelProvider.Factory provideDependencies(Fragment fragment, final ViewModelProvider.Factory delegateFactory) {
        delegateFactory.getClass();
        return DefaultViewModelFactories.getFragmentFactory(fragment, delegateFactory);
    }

    /**
     * Reads a finished future without letting interruption abort the read. A future that isn't
     * done throws IllegalStateException. An interrupt during get is recorded and get retried, and
     * the flag is restored in finally. The value is discarded; a failure surfaces as
     * ExecutionException.
     */
    public static void getUninterruptibly(Future future) throws ExecutionException {
        if (!future.isDone()) {
            throw new IllegalStateException(String.format("Future was expected to be done: %s", future));
        }
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    // The future is already done, so get returns without waiting.
                    future.get();
                    return;
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Builds an error message from a fixed template. Each argument is first replaced in the
     * caller's array by its string form: "null" for null, or a placeholder naming the class,
     * identity hash and exception when toString throws.
     */
    public static String lenientFormat(Object... args) {
        for (int i = 0; i < args.length; ++i) {
            Object arg = args[i];
            String argText;
            if (arg == null) {
                argText = "null";
            } else {
                try {
                    argText = arg.toString();
                } catch (Exception e) {
                    String originalToString = arg.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(arg));
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(originalToString), e);
                    argText = "<" + originalToString + " threw " + e.getClass().getName() + ">";
                }
            }

            args[i] = argText;
        }

        // Capacity allows 16 characters per argument plus the template's 29.
        StringBuilder builder = new StringBuilder(16 * args.length + 29);

        int templateStart = 0;
        int nextArg;
        for (nextArg = 0; nextArg < args.length; ++nextArg) {
            // The template holds no "%s", so the loop stops at once and every argument goes into
            // the bracketed tail: lenientFormat("x", null) gives "expected a non-null reference
            // [x, null]".
            int placeholderStart = "expected a non-null reference".indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }

            builder.append("expected a non-null reference", templateStart, placeholderStart);
            builder.append(args[nextArg]);
            templateStart = placeholderStart + 2;
        }

        // Appends the rest of the template up to its full length of 29.
        builder.append("expected a non-null reference", templateStart, 29);

        if (nextArg < args.length) {
            builder.append(" [");
            builder.append(args[nextArg++]);

            while (nextArg < args.length) {
                builder.append(", ");
                builder.append(args[nextArg++]);
            }

            builder.append(']');
        }

        return builder.toString();
    }

    /**
     * Returns a state set that includes state_checked. A set already holding it comes back as the
     * same array. Otherwise the first zero entry marks free space and is filled in a copy, so
     * [pressed, 0] gives [pressed, checked]; with no zero, the copy grows by one.
     */
    public static int[] withCheckedState(int[] states) {
        for (int i = 0; i < states.length; i++) {
            int currentState = states[i];
            if (currentState == android.R.attr.state_checked) {
                return states;
            }
            if (currentState == 0) {
                // This is the end of the state sets.
                int[] checkedState = states.clone();
                checkedState[i] = android.R.attr.state_checked;
                return checkedState;
            }
        }
        // This is a set of states with no end, so add state_checked to the end.
        int[] checkedState = Arrays.copyOf(states, states.length + 1);
        checkedState[states.length] = android.R.attr.state_checked;
        return checkedState;
    }
}
