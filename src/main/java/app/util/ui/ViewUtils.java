package app.util.ui;

import activity.HostActivity;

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
import androidx.lifecycle.g0_2;

import checks.ArgumentChecks;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.daldero.batterysense.batterymonitorservice.BatteryMonitorService;

import compat.ViewApi21;
import compat.ViewSupport;

import coroutines.Dispatcher;

import emoji.FontRequestConfig;
import emoji.FontRequestLoader;
import emoji.SignatureLookupApi28;

import emojihelper.SignatureLookup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import shared.CompatTextView;

public abstract class ViewUtils {
    public static ClassLoader dynamiteClassLoader;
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

    public static textlayout.TextParams createTextLayoutParams(CompatTextView textView) {
        if (Build.VERSION.SDK_INT >= 28) {
            return new textlayout.TextParams(platform.TextViewApi28.getTextMetricsParams(textView));
        }

        TextPaint textPaint = new TextPaint(textView.getPaint());

        int breakStrategy = textView.getBreakStrategy();
        int hyphenationFrequency = textView.getHyphenationFrequency();

        TextDirectionHeuristic textDir;

        // Password text is always laid out left to right, whatever the locale or view setting.
        if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
            textDir = TextDirectionHeuristics.LTR;
        } else if (Build.VERSION.SDK_INT >= 28 && (textView.getInputType() & 0xF) == InputType.TYPE_CLASS_PHONE) {
            // Use the direction of the locale's first digit to determine the text direction
            final byte digitDirection =
                    Character.getDirectionality(platform.TextViewApi28.getDigitStrings(DecimalFormatSymbols.getInstance(
                            textView.getTextLocale()))[0].codePointAt(0));
            switch (digitDirection) {
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    textDir = TextDirectionHeuristics.RTL;
                    break;
                default:
                    textDir = TextDirectionHeuristics.LTR;
            }
        } else {
            final boolean isRtl =
                    textView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            switch (textView.getTextDirection()) {
                // Unknown text direction values fall through to first-strong, resolved against the
                // view's layout direction.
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

        return new textlayout.TextParams(textPaint, textDir, breakStrategy, hyphenationFrequency);
    }

    public static continuations.Continuable intercepted(continuations.Continuable continuation) {
        intrinsics.ArgChecks.checkParameter(continuation, "<this>");
        continuationimpl.ContinuationBase base = continuation instanceof continuationimpl.ContinuationBase ? (continuationimpl.ContinuationBase) continuation : null;
        if (base != null) {
            // The intercepted wrapper is built once per continuation and then reused through
            // cachedIntercepted.
            continuation = base.cachedIntercepted;
            if (continuation == null) {
                // Wrap the continuation with the context's dispatcher, if there is one, and cache it
                continuations.Interceptor interceptor = (continuations.Interceptor) base.getContext().get(continuations.InterceptorKey.INSTANCE);
                continuations.Continuable wrapped = interceptor != null
                        ? new dispatch.DispatchedContinuable((Dispatcher) interceptor, base)
                        : base;
                base.cachedIntercepted = wrapped;
                continuation = wrapped;
            }
        }
        return continuation;
    }

    public static continuations.ExecutionContext minusKey(continuations.ContextElement element, continuations.ContextKey key) {
        intrinsics.ArgChecks.checkParameter(key, "key");
        // Removing the element's own key leaves an empty context; any other key leaves the element
        // unchanged.
        return intrinsics.ArgChecks.areEqual(element.getKey(), key) ? continuations.EmptyContext.INSTANCE : element;
    }

    public static continuations.ExecutionContext plusContext(continuations.ContextElement element, continuations.ExecutionContext context) {
        intrinsics.ArgChecks.checkParameter(context, "context");
        // Adding to the empty context returns the element itself; otherwise the element is folded
        // in through CombineFunction.
        return context != continuations.EmptyContext.INSTANCE
                ? (continuations.ExecutionContext) context.fold(element, continuations.CombineFunction.INSTANCE)
                : element;
    }

    public static continuations.ContextElement getElement(continuations.ContextElement element, continuations.ContextKey key) {
        intrinsics.ArgChecks.checkParameter(key, "key");
        return !intrinsics.ArgChecks.areEqual(element.getKey(), key) ? null : element;
    }

    public static continuations.Continuable createUnintercepted(functions.TwoArgFunction block,
                                                                continuations.Continuable receiver,
                                                                continuations.Continuable completion) {
        intrinsics.ArgChecks.checkParameter(block, "<this>");
        continuations.Continuable result;
        if (block instanceof continuationimpl.BaseContinuation) {
            result = ((continuationimpl.BaseContinuation) block).create(receiver, completion);
        } else {
            continuations.ExecutionContext context = completion.getContext();
            // Non-BaseContinuation blocks get a wrapper; the empty context picks the lighter
            // variant without a stored context.
            result = context == continuations.EmptyContext.INSTANCE
                    ? new unintercepted.RestrictedContinuable(block, completion, receiver)
                    : new unintercepted.RestrictedContextContinuable(completion, context, block, receiver);
        }
        return result;
    }

    public static void checkFromToIndex(int fromIndex, int toIndex, int size) {
        // Bounds are checked first, so a negative fromIndex gives IndexOutOfBounds even when it is
        // also greater than toIndex.
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException(textutil.IteratorUtils.joinWithInts(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
        }
    }

    public abstract boolean tryCaptureView(View view, int pointerId);

    public abstract void onViewPositionChanged(View changedView, int left, int top);

    public abstract int clampViewPositionHorizontal(View child, int left);

    public abstract int clampViewPositionVertical(View child, int top);

    public abstract boolean isDraggable();

    public abstract void onViewDragStateChanged(int state);

    public abstract void onViewReleased(View releasedChild, float xvel, float yvel);

    public void onViewCaptured(View capturedChild, int activePointerId) {
    }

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
        TypedValue tv = new TypedValue();
        boolean resolved = context.getTheme().resolveAttribute(resourceId, tv, true);
        return resolved ? tv : null;
    }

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

    public static void setLightStatusBar(Window window, boolean show){
        if (Build.VERSION.SDK_INT >= 35){
            platform.WindowApi30.setDecorFitsSystemWindowsApi35(window, show);
        } else if (Build.VERSION.SDK_INT >= 30){
            platform.WindowApi30.setDecorFitsSystemWindows(window, show);
        } else {
            final View view = window.getDecorView();
            int visibility = view.getSystemUiVisibility();
            // 0x700: the stable, hide-navigation and fullscreen layout flags
            visibility = show ? visibility & ~0x700 : visibility | 0x700;
            view.setSystemUiVisibility(visibility);
        }
    }

    public static void setBackgroundElevation(ViewGroup viewGroup, float elevation){
        Drawable background = viewGroup.getBackground();
        if (background instanceof shape.ShapeDrawable) {
            ((shape.ShapeDrawable) background).setElevation(elevation);
        }
    }

    public static void setTopPaddingFromFont(@NonNull TextView textView, int paddingTopSp) {
        ArgumentChecks.checkNonNegative(paddingTopSp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            platform.TextViewApi28.setFirstBaselineToTopHeight(textView, paddingTopSp);
        } else {
            Paint.FontMetricsInt fontMetrics = textView.getPaint().getFontMetricsInt();
            // With font padding the top metric is used, otherwise the ascent. Both are negative,
            // so adding offset shrinks the padding, e.g. 24 + (-18) = 6.
            int offset = textView.getIncludeFontPadding() ? fontMetrics.top : fontMetrics.ascent;
            // If the requested height does not exceed the font's own top extent, the padding is
            // left unchanged.
            if (paddingTopSp > Math.abs(offset)) {
                textView.setPadding(
                        textView.getPaddingLeft(),
                        paddingTopSp + offset,
                        textView.getPaddingRight(),
                        textView.getPaddingBottom());
            }
        }
    }

    public static void updateClickability(@NonNull CheckableImageButton button, View.OnLongClickListener longClickListener) {
        WeakHashMap weakHashMap = ViewSupport.animatorMap;
        boolean clickable = button.hasOnClickListeners();
        boolean longClickable = longClickListener != null;
        boolean isClickable = clickable || longClickable;
        button.setFocusable(isClickable);
        button.setClickable(clickable);
        button.setPressable(clickable);
        button.setLongClickable(longClickable);
        // 2 hides the button from accessibility services when it takes no clicks; 1 makes it
        // important.
        button.setImportantForAccessibility(!isClickable ? 2 : 1);
    }

    public static void setBottomPaddingFromFont(
            @NonNull TextView textView, @IntRange(from = 0) int paddingBottomSp){
        ArgumentChecks.checkNonNegative(paddingBottomSp);
        Paint.FontMetricsInt fontMetrics = textView.getPaint().getFontMetricsInt();
        // Bottom and descent are positive, so the padding is the requested height minus the font's
        // own extent, e.g. 20 - 5 = 15.
        int offset = textView.getIncludeFontPadding() ? fontMetrics.bottom : fontMetrics.descent;
        if (paddingBottomSp > Math.abs(offset)) {
            textView.setPadding(
                    textView.getPaddingLeft(),
                    textView.getPaddingTop(),
                    textView.getPaddingRight(),
                    paddingBottomSp - offset);
        }
    }

    public static void setLineSpacingFromFont(@NonNull TextView textView,
                                                     @IntRange(from = 0) int lineHeightPx) {
        ArgumentChecks.checkNonNegative(lineHeightPx);
        // Passing null returns the font's natural line spacing in pixels; only the difference is
        // added as extra spacing.
        final int lineSpacingPx = textView.getPaint().getFontMetricsInt(null);
        if (lineHeightPx != lineSpacingPx) {
            textView.setLineSpacing(lineHeightPx - lineSpacingPx, 1f);
        }
    }

    public static void setOutlinePath(Outline outline, Path path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            outlines.OutlineApi30.setPath(outline, path);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                outlines.OutlineApi21.setPath(outline, path);
            } catch (IllegalArgumentException ex) {
                // The path was rejected; just ignore the outline
            }
        } else if (path.isConvex()) {
            outlines.OutlineApi21.setPath(outline, path);
        }
    }

    public static void updateShadowElevation(@NonNull View view, @NonNull shape.ShapeDrawable drawable) {
        overlay.ElevationOverlay interpolation = drawable.drawableState.overlay;
        if (interpolation != null && interpolation.enabled) {
            float z = 0;
            ViewParent parent = view.getParent();
            // Adds up the elevations of all View ancestors, so the shadow overlay reflects the
            // drawable's absolute height.
            while (parent instanceof View) {
                View parentView = (View) parent;
                WeakHashMap weakHashMap = ViewSupport.animatorMap;
                z += ViewApi21.getElevation(parentView);
                parent = parent.getParent();
            }
            final shape.ShapeDrawableState drawableState = drawable.drawableState;
            // updateZ runs only when the summed elevation changes, avoiding redraws on repeated
            // calls.
            if (drawableState.parentElevation != z) {
                drawableState.parentElevation = z;
                drawable.updateZ();
            }
        }
    }

    public static void applyEndIconTint(@NonNull TextInputLayout textInputLayout,
                                        @NonNull CheckableImageButton endIconView,
                                        ColorStateList endIconTintList) {
        Drawable endIcon = endIconView.getDrawable();

        if (endIconView.getDrawable() != null && endIconTintList != null && endIconTintList.isStateful()) {
            int[] stateSet = textInputLayout.getDrawableState();
            int[] endStateSet = endIconView.getDrawableState();
            int saveCount = stateSet.length;
            // The layout's drawable state comes first and the icon's own state is appended, so the
            // tint color reflects both.
            int[] mergedState = Arrays.copyOf(stateSet, saveCount + endStateSet.length);
            System.arraycopy(endStateSet, 0, mergedState, saveCount, endStateSet.length);

            int color = endIconTintList.getColorForState(mergedState, endIconTintList.getDefaultColor());
            // mutate keeps the tint from changing other drawables that share this icon's constant
            // state.
            Drawable endIconCopy = endIcon.mutate();
            endIconCopy.setTintList(ColorStateList.valueOf(color));
            endIconView.setImageDrawable(endIconCopy);
        }
    }

    public static void applyEndIconTintMode(@NonNull TextInputLayout textInputLayout, @NonNull CheckableImageButton endIconView,
                                            @Nullable ColorStateList endIconTintList, @Nullable PorterDuff.Mode endIconTintMode) {
        Drawable endIcon = endIconView.getDrawable();
        if (endIcon != null) {
            endIcon = endIcon.mutate();

            if (endIconTintList != null && endIconTintList.isStateful()) {
                int[] stateSet = textInputLayout.getDrawableState();
                int[] endStateSet = endIconView.getDrawableState();
                int saveCount = stateSet.length;
                int[] mergedState = Arrays.copyOf(stateSet, saveCount + endStateSet.length);
                System.arraycopy(endStateSet, 0, mergedState, saveCount, endStateSet.length);

                int color = endIconTintList.getColorForState(mergedState, endIconTintList.getDefaultColor());
                endIcon.setTintList(ColorStateList.valueOf(color));
            } else {
                // A non-stateful or null tint list is applied as is; null clears an earlier tint.
                endIcon.setTintList(endIconTintList);
            }

            if (endIconTintMode != null) {
                endIcon.setTintMode(endIconTintMode);
            }
        }

        // The drawable is set again only when mutate returned a different instance.
        if (endIconView.getDrawable() != endIcon){
            endIconView.setImageDrawable(endIcon);
        }
    }

    @NonNull
    public abstract InputFilter[] getInputFiltersFromTextInputLayout(InputFilter[] filters);

    public abstract TransformationMethod wrapTransformationMethod(TransformationMethod method);

    public static void updateBackgroundShadow(@NonNull ViewGroup materialShapeView) {
        Drawable bg = materialShapeView.getBackground();
        if (bg instanceof shape.ShapeDrawable) {
            updateShadowElevation(materialShapeView, (shape.ShapeDrawable) bg);
        }
    }

    public static void setViewHeight(@NonNull View view, int height){
        // height is in dp and is scaled by display density, e.g. 48 at density 2.75 gives 132 px,
        // truncated.
        int heightPx = (int) (height * (view.getResources().getDisplayMetrics().density));
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        intrinsics.ArgChecks.checkExpression(layoutParams, "getLayoutParams(...)");
        layoutParams.height = heightPx;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Get the current and remembered state of the service from SharedPreferences.
     * @param context The context associated with the service.
     * @return The persisted service state.
     */
    @NonNull
    public static final servicestate.ServiceState getServiceState(@NonNull Context context) {
        intrinsics.ArgChecks.checkParameter(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences("SERVICE_KEY", Context.MODE_PRIVATE);
        String stringState = sharedPreferences.getString("SERVICE_STATE", "STOPPED");
        // A missing stored value reads as "STOPPED". A stored name with no matching constant makes
        // valueOf throw.
        return servicestate.ServiceState.valueOf(stringState != null ? stringState : "STOPPED");
    }

    /**
     * Persist the specified service state.
     * @param service The service that the state is associated with.
     * @param serviceState The state to persist.
     */
    public static final void saveServiceState(@NonNull BatteryMonitorService service, @NonNull servicestate.ServiceState serviceState) {
        SharedPreferences sharedPreferences = service.getSharedPreferences("SERVICE_KEY", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("SERVICE_STATE", serviceState.name());
        editor.apply();
    }

    public static void setDrawableTint(@NonNull Drawable drawable, @ColorInt int color){
        drawable.setTint(color);
    }

    public static void styleLineChart(@NonNull chartdata.ChartLineDataSet lineDataSet,
                                      @NonNull chartdata.ChartLineData lineData,
                                      @NonNull Context context,
                                      @Nullable LineChart lineChart){
        intrinsics.ArgChecks.checkParameter(lineDataSet, "lineDataSet");
        intrinsics.ArgChecks.checkParameter(lineData, "lineData");
        TypedValue typedValue = new TypedValue();
        // If colorPrimary is not resolved, typedValue.data stays 0 and the chart draws in fully
        // transparent black.
        context.getTheme().resolveAttribute(android.R.attr.colorPrimary, typedValue, true);
        int color = typedValue.data;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColors(new int[]{
                colors.ColorHelper.withAlpha(color, 50),
                colors.ColorHelper.withAlpha(color, 10),
        });
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);

        lineDataSet.drawValues = false;
        lineDataSet.drawCircles = false;
        lineDataSet.lineMode = 2;
        lineDataSet.valueFormatter = new formatters.ValueLabelFormatter(0);
        lineDataSet.drawFilled = true;
        lineDataSet.highlightEnabled = false;
        lineDataSet.fillDrawable = gradientDrawable;
        lineDataSet.refreshFill();
        lineDataSet.lineStyle = 3;
        lineDataSet.setColor(typedValue.data);

        if (lineChart != null){
            axis.ChartXAxis xAxis = lineChart.getXAxis();
            xAxis.enabled = true;
            xAxis.drawGridLines = false;
            xAxis.position = 2;
            // 13 labels over the 0 to 60 range put one label every 5 units.
            xAxis.setLabelCount(13);
            xAxis.setAxisMinimum(0f);
            xAxis.setAxisMaximum(60f);
            xAxis.valueFormatter = new axisformat.AxisLabelFormatter(0);
            xAxis.labelRotation = -45f;
            xAxis.textColor = typedValue.data;

            lineChart.getAxisRight().enabled = false;
            lineChart.getAxisLeft().enabled = false;

            lineChart.setAutoScaleMinMaxEnabled(true);
            lineChart.getDescription().enabled = false;
            lineChart.getLegend().enabled = false;

            lineChart.setData(lineData);
            lineChart.H.animateXY(1000, 1000);
        }
    }

    public static ActionMode.Callback wrapActionModeCallback(
            @Nullable ActionMode.Callback callback, TextView textView) {
        // Wrapping only happens on API 26 and 27, and never twice, because an existing wrapper is
        // returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            if (!(callback instanceof selection.ActionModeCallbackWrapper)
                    && callback != null) {
                return new selection.ActionModeCallbackWrapper(callback, textView);
            }
        }
        return callback;
    }

    public static ActionMode.Callback unwrapActionModeCallback (
            @NonNull ActionMode.Callback callback) {
        ActionMode.Callback cb = callback;
        if (callback instanceof selection.ActionModeCallbackWrapper) {
            // Below API 26 a wrapper is returned as is, but it is never created there anyway.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                cb = ((selection.ActionModeCallbackWrapper) callback).wrapped;
            }
        }
        return cb;
    }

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
            // A height of 0 here would make the ratio infinite or NaN; the callers' sizes must
            // avoid that.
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
        layerDrawable.setLayerSize(1, width, height);
        layerDrawable.setLayerGravity(
                1, Gravity.CENTER);
        return layerDrawable;
    }

    /**
     * Index 4 and any unknown value map to CENTER, matching the order of the ImageView scaleType
     * attribute.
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

    public static final long durationFromInt(int value, time.UnitOfTime unit) {
        intrinsics.ArgChecks.checkParameter(unit, "unit");
        long result;
        if (unit.compareTo(time.UnitOfTime.SECONDS) <= 0) {
            // Values in seconds or finer always fit in nanoseconds from an int, so they are stored
            // as nanoseconds shifted left one bit, leaving the low bit 0.
            result = helpers.UnitConverter.convert(value, unit, time.UnitOfTime.NANOSECONDS) << 1;
            int i = time.DurationSupport.marker;
            int flag = time.DurationChecks.flag;
        } else {
            long longValue = value;
            time.UnitOfTime nanos = time.UnitOfTime.NANOSECONDS;
            // Largest count of this unit that still fits the nanosecond range; inputs within plus
            // or minus n are stored as nanoseconds.
            long n = helpers.UnitConverter.convert(4611686018426999999L, nanos, unit);
            if (-n <= longValue && longValue <= n) {
                result = helpers.UnitConverter.convert(longValue, unit, nanos) << 1;
                int i2 = time.DurationSupport.marker;
                int flag2 = time.DurationChecks.flag;
            } else {
                // Out of the nanosecond range: store as clamped milliseconds
                time.UnitOfTime millis = time.UnitOfTime.MILLISECONDS;
                long converted = millis.timeUnit.convert(longValue, unit.timeUnit);
                if (converted < -4611686018427387903L) {
                    converted = -4611686018427387903L;
                } else if (converted > 4611686018427387903L) {
                    converted = 4611686018427387903L;
                }
                // The low bit 1 marks a millisecond value. Clamping to plus or minus
                // 4611686018427387903 keeps the left shift from overflowing a long.
                result = (converted << 1) + 1L;
                int i3 = time.DurationSupport.marker;
                int flag3 = time.DurationChecks.flag;
            }
        }
        return result;
    }

    /**
     * Synchronized on the class so the loader thread is looked up or created at most once at a
     * time. The result, even null, is cached in dynamiteClassLoader.
     */
    public static synchronized ClassLoader getDynamiteClassLoader() {
        if (dynamiteClassLoader == null) {
            Thread thread = dynamiteThread;
            ClassLoader loader = null;
            if (thread == null) {
                ThreadGroup mainGroup = Looper.getMainLooper().getThread().getThreadGroup();
                if (mainGroup != null) {
                    // Locks on Void.class so the thread-group scan and thread creation are
                    // serialized with any other code that locks the same object.
                    synchronized (Void.class) {
                        try {
                            int groupCount = mainGroup.activeGroupCount();
                            // activeGroupCount is an estimate, so enumerate may fill fewer slots;
                            // the name match below reads only indices below that count.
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
                            if (thread == null) {
                                // A new "GmsDynamite" thread starts with a null context class
                                // loader, so a loader is only returned after something else sets
                                // one on this thread.
                                thread = new LoaderThread(loaderGroup, "GmsDynamite");
                                thread.setContextClassLoader(null);
                                thread.start();
                            }
                        } catch (SecurityException e) {
                            Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.getMessage());
                        }
                    }
                }
                dynamiteThread = thread;
            }
            if (thread != null) {
                synchronized (thread) {
                    try {
                        // Reads through the static field, which was set to this same thread just
                        // above when it was null.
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

    public static FontRequestConfig createEmojiConfig(Context context) {
        SignatureLookup signatureLookup = Build.VERSION.SDK_INT >= 28 ? new SignatureLookupApi28() : new SignatureLookup();
        PackageManager packageManager = context.getPackageManager();
        ArgumentChecks.checkNotNull(packageManager, "Package manager required to locate emoji font provider");
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        // Use the first system-installed provider of the emoji font
        ProviderInfo provider = null;
        // Only a provider from a system app is accepted; matches from apps that are not system
        // apps are ignored.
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
        fonts.FontRequestSpec request = null;
        if (provider != null) {
            try {
                String authority = provider.authority;
                String packageName = provider.packageName;
                Signature[] signatures = signatureLookup.getSignatures(packageManager, packageName);
                ArrayList<byte[]> certificates = new ArrayList<>();
                for (Signature signature : signatures) {
                    certificates.add(signature.toByteArray());
                }
                // All signatures of the provider package form one certificate set that the font
                // request must match.
                List<List<byte[]>> certificateSets = Collections.singletonList(certificates);
                request = new fonts.FontRequestSpec(authority, packageName, "emojicompat-emoji-font", certificateSets);
            } catch (PackageManager.NameNotFoundException e) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
            }
        }
        // Returns null when no system provider exists or its package cannot be found.
        return request != null ? new FontRequestConfig(new FontRequestLoader(context, request)) : null;
    }

    public static corners.CornerTreatment createCornerTreatment(int family) {
        switch (family) {
            case 1:
                return new shape.CutCorner();
            default:
                return new shape.RoundedCorner();
        }
    }

    public static CharSequence formatValueWithUnit(Context context, String value, String unit) {
        intrinsics.ArgChecks.checkParameter(value, "value");
        SpannableString valueText = new SpannableString(value);
        // The value is drawn at 30sp and the unit at 14sp, joined by an unstyled space.
        valueText.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30,
                context.getResources().getDisplayMetrics())), 0, valueText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableString unitText = new SpannableString(unit);
        unitText.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics())), 0, unitText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        CharSequence combined = TextUtils.concat(valueText, " ", unitText);
        intrinsics.ArgChecks.checkExpression(combined, "concat(...)");
        return combined;
    }

    public static Drawable applyTintIfNeeded(Drawable drawable, ColorStateList tintList, PorterDuff.Mode tintMode) {
        if (drawable == null) {
            return null;
        }

        // With no tint list the drawable is returned as given, with no mutate and the tint mode
        // ignored.
        if (tintList != null) {
            drawable = drawable.mutate();
            if (tintMode != null) {
                drawable.setTintMode(tintMode);
            }
        }

        return drawable;
    }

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

    public static final int getColumnIndexOrThrow(@NonNull Cursor c, @NonNull String name) {
        intrinsics.ArgChecks.checkParameter(c, "c");
        int index = c.getColumnIndex(name);
        if (index < 0) {
            // Tries the name in backticks next, for columns whose reported name keeps the quotes.
            index = c.getColumnIndex("`" + name + "`");
            if (index < 0) {
                index = -1;
                // On API 25 and lower, columns named like "t.name" or "`t.name`" are matched by
                // suffix; the length check needs at least one character plus the dot before name.
                if (Build.VERSION.SDK_INT <= 25 && name.length() != 0) {
                    // On API 25 and lower, match a column named like "table.name" or "`table.name`"
                    // by its suffix.
                    final String[] columnNames = c.getColumnNames();
                    intrinsics.ArgChecks.checkExpression(columnNames, "columnNames");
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
            final String[] columnNameArray = c.getColumnNames();
            intrinsics.ArgChecks.checkExpression(columnNameArray, "c.columnNames");
            columnNames = collections.ArrayExtensions.joinToString(
                    columnNameArray
            );
        } catch (java.lang.Exception e) {
            Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e);
            columnNames = "unknown";
        }

        // The message lists the available columns to help debugging; a failure while listing them
        // only logs.
        throw new IllegalArgumentException("column '" + name + "' does not exist. Available columns: " + columnNames);
    }

    /**
     * Throws when two value components (type 0) provide the same interface, or when the dependency
     * graph has a cycle.
     */
    public static void detectCycles(ArrayList componentList) {
        HashMap<registry.DependencyKey, Set<registry.ComponentNode>> nodesByKey = new HashMap<>(componentList.size());
        for (Object item : componentList) {
            registry.ComponentSpec component = (registry.ComponentSpec) item;
            registry.ComponentNode node = new registry.ComponentNode(component);
            for (registry.QualifiedType providedInterface : (Set<registry.QualifiedType>) component.providedInterfaces) {
                boolean isValue = component.type == 0;
                // Non-value components are keyed as set providers, so many of them may share an
                // interface without the duplicate error below.
                registry.DependencyKey key = new registry.DependencyKey(providedInterface, !isValue);
                if (!nodesByKey.containsKey(key)) {
                    nodesByKey.put(key, new HashSet<>());
                }
                Set<registry.ComponentNode> nodes = nodesByKey.get(key);
                if (!nodes.isEmpty() && isValue) {
                    throw new IllegalArgumentException("Multiple components provide " + providedInterface + ".");
                }
                nodes.add(node);
            }
        }
        // Link every node to the nodes providing its direct dependencies
        for (Set<registry.ComponentNode> nodes : nodesByKey.values()) {
            for (registry.ComponentNode node : nodes) {
                for (registry.DependencySpec dependency : (Set<registry.DependencySpec>) node.component.dependencies) {
                    // Only injection kind 0 dependencies become graph edges; other kinds can never
                    // take part in a cycle.
                    if (dependency.injection == 0) {
                        boolean isSet = dependency.kind == 2;
                        // Kind 2 dependencies look up the set-provider key. A dependency with no
                        // provider is skipped here rather than reported.
                        Set<registry.ComponentNode> providers = nodesByKey.get(new registry.DependencyKey(dependency.target, isSet));
                        if (providers == null) {
                            continue;
                        }
                        for (registry.ComponentNode provider : providers) {
                            node.dependencies.add(provider);
                            provider.dependents.add(node);
                        }
                    }
                }
            }
        }
        HashSet<registry.ComponentNode> allNodes = new HashSet<>();
        for (Set<registry.ComponentNode> nodes : nodesByKey.values()) {
            allNodes.addAll(nodes);
        }
        HashSet<registry.ComponentNode> roots = new HashSet<>();
        for (registry.ComponentNode node : allNodes) {
            if (node.dependents.isEmpty()) {
                roots.add(node);
            }
        }
        // Remove nodes without dependents until none are left; leftovers form a cycle
        int processed = 0;
        while (!roots.isEmpty()) {
            registry.ComponentNode node = roots.iterator().next();
            roots.remove(node);
            processed++;
            for (registry.ComponentNode dependency : (Set<registry.ComponentNode>) node.dependencies) {
                dependency.dependents.remove(node);
                if (dependency.dependents.isEmpty()) {
                    roots.add(dependency);
                }
            }
        }
        // The count compares against the component list, so a component that provides no interface
        // never enters a node set and makes this check report a cycle.
        if (processed == componentList.size()) {
            return;
        }
        ArrayList<Object> cycle = new ArrayList<>();
        for (registry.ComponentNode node : allNodes) {
            // Leftover nodes that still have both edge directions are reported; this list may also
            // include nodes that only lead into a cycle.
            if (!node.dependents.isEmpty() && !node.dependencies.isEmpty()) {
                cycle.add(node.component);
            }
        }
        throw new registry.DependencyCycleException("Dependency cycle detected: " + Arrays.toString(cycle.toArray()));
    }

    public static registry.ComponentSpec createLoggerComponent(String version, String aff) {
        versions.LibraryVersion libraryVersion = new versions.LibraryVersion(version, aff);
        registry.ComponentSpecBuilder builder = registry.ComponentSpec.builder(versions.LibraryVersion.class);
        builder.type = 1;
        builder.factory = new registry.ListenerAdapter(0, libraryVersion);
        return builder.build();
    }

    public static registry.ComponentSpec createLoggerComponentFactory(String version, helpers.VersionExtractor factory) {
        registry.ComponentSpecBuilder builder = registry.ComponentSpec.builder(versions.LibraryVersion.class);
        builder.type = 1;
        builder.add(registry.DependencySpec.required(Context.class));
        builder.factory = new registry.VersionFactory(version, 4, factory);
        return builder.build();
    }

    public static hilt.ViewModelFactory provideDependencies(HostActivity context, final g0_2 owner) {
        final factories.FactoryParts parts = ((di.ActivityEntry) (hilt.FactoryEntryPoint) corners.CornerTreatment.getEntryPoint(context, hilt.FactoryEntryPoint.class)).parent.createFactoryParts();
        owner.getClass();
        shared.ComponentBuilder componentBuilder = (shared.ComponentBuilder) parts.componentBuilder;
        sets.KeySet keySet = (sets.KeySet) parts.keySet;
        return new hilt.ViewModelFactory(keySet, owner, componentBuilder);
    }

    public static void getUninterruptibly(futures.PendingFuture future) throws ExecutionException {
        // Calls get only on a future that is already done, so the loop ends once get stops being
        // interrupted.
        if (!future.isDone()) {
            throw new IllegalStateException(format.StringFormats.lenientFormat("Future was expected to be done: %s", future));
        }
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    future.get();
                    return;
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                // The swallowed interrupt is restored so callers still see the thread as
                // interrupted.
                Thread.currentThread().interrupt();
            }
        }
    }

    public static String lenientFormat(Object... args) {
        for (int i = 0; i < args.length; ++i) {
            Object arg = args[i];
            String str;
            if (arg == null) {
                str = "null";
            } else {
                // A throwing toString must not break message building, so it is replaced by a
                // "<Class@hash threw Exception>" marker and logged.
                try {
                    str = arg.toString();
                } catch (Exception e) {
                    String originalToString = arg.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(arg));
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(originalToString), e);
                    str = "<" + originalToString + " threw " + e.getClass().getName() + ">";
                }
            }

            // Overwrites the caller's array in place with the string forms of its elements.
            args[i] = str;
        }

        // Capacity guess of 16 chars per argument plus 29 for the fixed template; the builder
        // grows past it if needed.
        StringBuilder builder = new StringBuilder(16 * args.length + 29);

        int templateStart = 0;
        int nextArg;
        for (nextArg = 0; nextArg < args.length; ++nextArg) {
            // The template holds no "%s", so this loop never appends an argument inline; every
            // argument goes into the bracketed list below.
            int placeholderStart = "expected a non-null reference".indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }

            builder.append("expected a non-null reference", templateStart, placeholderStart);
            builder.append(args[nextArg]);
            templateStart = placeholderStart + 2;
        }

        // 29 is the full length of the template, so this appends whatever text follows the last
        // placeholder consumed.
        builder.append("expected a non-null reference", templateStart, 29);

        // Arguments left over after the placeholders are appended as " [a, b, c]" instead of being
        // dropped.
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
     * Returns the same array when state_checked is already present before any 0 entry, otherwise a
     * copy with it added.
     */
    public static int[] withCheckedState(int[] states) {
        for (int i = 0; i < states.length; i++) {
            int currentState = states[i];
            if (currentState == android.R.attr.state_checked) {
                return states;
            }
            // A 0 entry ends the used part of the state array; state_checked is written into that
            // slot of a copy, so the caller's array is never changed.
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
