package app.crashlytics;

import android.os.Bundle;

/** Listens to analytics events. */
public interface AnalyticsEventListener {
  /**
   * Receives an analytics event.
   *
   * @param name The name of the analytics event.
   * @param params The analytics params of the analytics event.
   */
  void onEvent(String name, Bundle params);
}
