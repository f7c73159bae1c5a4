/*
 * Gathers unrelated callbacks on one Dagger module installed in the singleton component. These are
 * a summary provider for list preferences, a window-insets padding listener, a Crashlytics
 * settings JSON transform, an analytics logger that only writes a debug note, and a factory that
 * validates calendar item style insets. The methods share no instance state and can be called in
 * any order.
 */
package app.crashlytics;

import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider;

import androidx.core.util.Preconditions;

import androidx.core.view.WindowInsetsCompat;

import com.google.firebase.crashlytics.internal.settings.Settings;
import com.google.firebase.crashlytics.internal.settings.SettingsJsonTransform;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.google.android.material.internal.ViewUtils;

import java.io.Serializable;

import com.google.android.material.shape.ShapeAppearanceModel;

import com.google.android.material.R;

import com.google.android.material.resources.MaterialResources;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import org.json.JSONException;
import org.json.JSONObject;

@Module
@InstallIn(SingletonComponent.class)
public class ConfigHelper
    implements AnalyticsEventLogger, ViewUtils.OnApplyWindowInsetsListener, SettingsJsonTransform,
        Preference.SummaryProvider<Preference> {
  public static ConfigHelper instance;

  @Override
  public CharSequence provideSummary(final Preference preference) {
    // The cast assumes a ListPreference; any other preference type throws ClassCastException.
    final ListPreference listPreference = (ListPreference) preference;
    // TextUtils.isEmpty is true for both null and empty entries, so an unselected list shows the
    // not_set string.
    return TextUtils.isEmpty(listPreference.getEntry()) ? listPreference.getContext().getString(com.daldero.batterysense.R.string.not_set) : listPreference.getEntry();
  }
  public static ConfigHelper fromStyleRes(Context context, int style) {
    // A style of 0 fails here with IllegalArgumentException before any attributes are read.
    Preconditions.checkArgument(
            style != 0,
            "Cannot create a CalendarItemStyle with a styleResId of 0");
    TypedArray attributes =
            context.obtainStyledAttributes(style, R.styleable.MaterialCalendarItem);

    // Each inset defaults to 0 pixels when the style does not set it.
    int left = attributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetLeft, 0);
    int top = attributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetTop, 0);
    int right = attributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetRight, 0);
    int bottom = attributes.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetBottom, 0);
    Rect rect = new Rect(left, top, right, bottom);

		// The remaining attributes are read but their values are not kept.
		MaterialResources.getColorStateList(context, attributes, R.styleable.MaterialCalendarItem_itemFillColor);
		MaterialResources.getColorStateList(context, attributes, R.styleable.MaterialCalendarItem_itemTextColor);
		MaterialResources.getColorStateList(context, attributes, R.styleable.MaterialCalendarItem_itemStrokeColor);
		attributes.getDimensionPixelSize(R.styleable.MaterialCalendarItem_itemStrokeWidth, 0);
		ShapeAppearanceModel.builder(
            context, attributes.getResourceId(R.styleable.MaterialCalendarItem_itemShapeAppearance, 0), attributes.getResourceId(R.styleable.MaterialCalendarItem_itemShapeAppearanceOverlay, 0)).build();
		// Recycled after the last read; the typed array must not be used after this point.
		attributes.recycle();

		ConfigHelper helper = new ConfigHelper();
    // These checks run on the insets just read, so a negative inset throws even though the
    // returned helper keeps none of these values.
    Preconditions.checkArgumentNonnegative(rect.left);
    Preconditions.checkArgumentNonnegative(rect.top);
    Preconditions.checkArgumentNonnegative(rect.right);
    Preconditions.checkArgumentNonnegative(rect.bottom);
    return helper;

  }

  @Override
  public Settings buildFromJson(final CurrentTimeProvider currentTimeProvider, final JSONObject settings)
      throws JSONException {
    settings.optInt("settings_version", 0);
    final int expirationSeconds = settings.optInt("cache_duration", 60 * 60); // 1.0 hour
    final double onDemandUploadRatePerMinute =
        settings.optDouble("on_demand_upload_rate_per_minute", 10.0);
    final double onDemandBackoffBase = settings.optDouble("on_demand_backoff_base", 1.2);
    final int onDemandBackoffStepDurationSeconds =
        settings.optInt("on_demand_backoff_step_duration_seconds", 60);
    Settings.SessionData sessionData = null;
    // When session is absent, the empty JSONObject yields the same default, so
    // maxCustomExceptionEvents is 8 unless the key is present.
    if (settings.has("session")) {
      final JSONObject sessionSettings = settings.getJSONObject("session");
      final int maxCustomExceptionEvents = sessionSettings.optInt("max_custom_exception_events", 8);
      sessionData = new Settings.SessionData(maxCustomExceptionEvents);
    } else {
      sessionData = new Settings.SessionData(new JSONObject().optInt("max_custom_exception_events", 8));
    }
    // Unlike the other keys, features is required: getJSONObject throws JSONException if it is
    // missing, and the whole build fails.
    final JSONObject features = settings.getJSONObject("features");
    final boolean collectReports = features.optBoolean("collect_reports", true);
    // Reports are collected by default; ANRs and build IDs are collected only when the JSON
    // enables them.
    final boolean collectAnrs = features.optBoolean("collect_anrs", false);
    final boolean collectBuildIds = features.optBoolean("collect_build_ids", false);
    Settings.FeatureFlagData featureFlagData =
        new Settings.FeatureFlagData(collectReports, collectAnrs, collectBuildIds);
    final long expiresAtMillis;
    // expires_at is taken as an absolute millisecond time. Otherwise the expiry is now plus the
    // cache duration; for example, the default 3600 s gives now plus 3,600,000 ms, with 1000L
    // keeping the product in long arithmetic.
    if (settings.has("expires_at")) {
      expiresAtMillis = settings.optLong("expires_at");
    } else {
      expiresAtMillis = System.currentTimeMillis() +
              (expirationSeconds * 1000L);
    }
    return new Settings(
        expiresAtMillis,
        sessionData,
        featureFlagData,
        onDemandUploadRatePerMinute,
        onDemandBackoffBase,
        onDemandBackoffStepDurationSeconds);
  }
  public void onReady() {
  }

  public float scaleFor(float min, float value) {
		// Returns 1.0f for any inputs, so callers get no scaling.
		return 1.0f;
	}

  public void onDataChanged(int type, Serializable serializable) {
  }

	@Override
	public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
    int insetViewBottom = insets.getSystemWindowInsetBottom();
    // The bottom inset is added on top of the bottom padding already held in the padding object.
    padding.bottom += insetViewBottom;
    final boolean rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    int insetViewLeft = insets.getSystemWindowInsetLeft();
    int insetViewRight = insets.getSystemWindowInsetRight();
    // In RTL the start edge is the right side, so it takes the right inset; for example, RTL with
    // left 0 and right 24 adds 24 to start and 0 to end.
    padding.start += rtl ? insetViewRight : insetViewLeft;
    padding.end += rtl ? insetViewLeft : insetViewRight;
    view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom);
    // The insets are returned unconsumed, so they keep propagating to child views.
    return insets;
	}

  @Override
  public void logEvent(String name, Bundle bundle) {
    // The event itself is dropped; only a debug note is written, and only when debug logging is
    // enabled for the FirebaseCrashlytics tag.
    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
      Log.d(
          "FirebaseCrashlytics",
          "Skipping logging Crashlytics event to Firebase, no Firebase Analytics",
          null);
    }
  }
}
