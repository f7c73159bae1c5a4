package com.daldero.batterysense.batterymonitorservice;

/** Whether the monitoring service was last started or stopped, as kept in the preferences. */
public enum ServiceState {
    /**
     * startService saves STARTED; stop() skips its intent when STOPPED is stored.
     */
    STARTED,
    STOPPED
}
