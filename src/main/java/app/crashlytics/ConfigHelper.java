package app.crashlytics;

import clock.TimeProvider;

import common.Checks;

import app.compat.InsetsData;
import app.compat.ViewRegistry;

import settings.CachedSettings;
import settings.FeatureFlags;
import settings.SessionConfig;
import settings.SettingsParser;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import layout.InsetsListener;
import layout.Padding;

import java.io.Serializable;
import java.util.WeakHashMap;

import shape.Corner;
import shape.ShapeStyle;

import styles.Styleables;

import support.SupportUtils;

import events.EventCallback;

import data.DataListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements several unrelated callback interfaces; most of them are no-ops or fixed results, and
 * fromStyleRes returns an instance holding none of the values it reads.
 */
public class ConfigHelper
    implements AnalyticsLogger, InsetsListener, SettingsParser, EventCallback, DataListener {
  public static ConfigHelper instance;

  @Override
  public CharSequence getSummary(final Preference pp) {
    final ListPreference p = (ListPreference) pp;
    // No entry is ever available here, so the placeholder text is returned.
    return TextUtils.isEmpty(null) ? p.o.getString(2131886428) : null;
  }
  public static ConfigHelper fromStyleRes(Context context, int style) {
    // A style resource id of 0 means no style, so it is rejected before any attributes are read.
    Checks.check(
            "Cannot create a CalendarItemStyle with a styleResId of 0",
            style != 0);
    TypedArray attributes =
            context.obtainStyledAttributes(style, Styleables.calendarItem);

    int left = attributes.getDimensionPixelOffset(0, 0);
    int top = attributes.getDimensionPixelOffset(2, 0);
    int end = attributes.getDimensionPixelOffset(1, 0);
    int bottom = attributes.getDimensionPixelOffset(3, 0);
    // Indexes 0 to 3 go to left, right, top and bottom in the order 0, 2, 1, 3, so the style's
    // declared attribute order does not match the Rect argument order.
    Rect rect = new Rect(left, top, end, bottom);

		// The remaining attributes are read but their values are not kept.
		SupportUtils.readAttribute(context, attributes, 4);
		SupportUtils.readAttribute(context, attributes, 9);
		SupportUtils.readAttribute(context, attributes, 7);
		attributes.getDimensionPixelSize(8, 0);
		ShapeStyle.builder(
            context, attributes.getResourceId(5, 0), attributes.getResourceId(6, 0), new Corner(0)).build();
		// The TypedArray must be recycled once, after the last read; any read after this line is
		// invalid.
		attributes.recycle();

		ConfigHelper settings = new ConfigHelper();
    // Each inset is validated after recycling, using only the values copied into the Rect.
    Checks.checkDimension(rect.left);
    Checks.checkDimension(rect.top);
    Checks.checkDimension(rect.right);
    Checks.checkDimension(rect.bottom);
    return settings;

  }

  @Override
  public CachedSettings parseSettings(final TimeProvider cr, final JSONObject settings)
      throws JSONException {
    // The version is read but not used, so a missing or unknown version never changes the parsing.
    settings.optInt("settings_version", 0);
    final int expirationSeconds = settings.optInt("cache_duration", 60 * 60); // 1.0 hour
    final double onDemandUploadRatePerMinute =
        settings.optDouble("on_demand_upload_rate_per_minute", 10.0);
    final double onDemandBackoffBase = settings.optDouble("on_demand_backoff_base", 1.2);
    final int onDemandBackoffStepDurationSeconds =
        settings.optInt("on_demand_backoff_step_duration_seconds", 60);
    SessionConfig sessionData = null;
    if (settings.has("session")) {
      final JSONObject sessionSettings = settings.getJSONObject("session");
      final int maxCustomExceptionEvents = sessionSettings.optInt("max_custom_exception_events", 8);
      sessionData = new SessionConfig(maxCustomExceptionEvents);
    } else {
      // With no "session" object this falls back to the same default of 8 as when the key is
      // missing inside it.
      sessionData = new SessionConfig(new JSONObject().optInt("max_custom_exception_events", 8));
    }
    // Unlike "session", "features" is required; getJSONObject throws JSONException when it is
    // absent.
    final JSONObject features = settings.getJSONObject("features");
    final boolean collectReports = features.optBoolean("collect_reports", true);
    final boolean collectAnrs = features.optBoolean("collect_anrs", false);
    final boolean collectBuildIds = features.optBoolean("collect_build_ids", false);
    FeatureFlags featureFlagData =
        new FeatureFlags(collectReports, collectAnrs, collectBuildIds);
    final long expiresAtMillis;
    if (settings.has("expires_at")) {
      // An explicit expires_at takes priority over cache_duration and is used as given, in
      // milliseconds.
      expiresAtMillis = settings.optLong("expires_at");
    } else {
      // Multiplying by 1000L keeps the result in long arithmetic, so an hour becomes 3,600,000 ms
      // with no int overflow for large durations.
      expiresAtMillis = System.currentTimeMillis() +
              (expirationSeconds * 1000L);
    }
    return new CachedSettings(
        expiresAtMillis,
        sessionData,
        featureFlagData,
        onDemandUploadRatePerMinute,
        onDemandBackoffBase,
        onDemandBackoffStepDurationSeconds);
  }
  @Override
  public void onReady() {
  }

  public float scaleFor(float min, float value) {
		return 1.0f;
	}

  @Override
  public void onDataChanged(int type, Serializable serializable) {
  }

	@Override
	public InsetsData applyWindowInsets(View view, InsetsData insets, Padding padding) {
    int insetViewBottom = insets.bottom();
    // Only the bottom inset is added here; padding.top is left unchanged.
    padding.bottom += insetViewBottom;
    // Touches the shared view registry before the layout direction is read.
    WeakHashMap views = ViewRegistry.views;
    // A layout direction of 1 means right to left, so the left and right insets swap onto the
    // relative start and end sides.
    final boolean rtl = view.getLayoutDirection() == 1;
    int insetViewLeft = insets.left();
    int insetViewRight = insets.right();
    padding.start += rtl ? insetViewRight : insetViewLeft;
    padding.end += rtl ? insetViewLeft : insetViewRight;
    view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom);
    return insets;
	}

  @Override
  public void logEvent(Bundle bundle) {
    // Level 3 is Log.DEBUG, so nothing is written unless debug logging is enabled for this tag.
    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
      Log.d(
          "FirebaseCrashlytics",
          "Skipping logging Crashlytics event to Firebase, no Firebase Analytics",
          null);
    }
  }
}
