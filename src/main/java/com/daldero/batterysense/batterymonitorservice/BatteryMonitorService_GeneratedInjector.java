package com.daldero.batterysense.batterymonitorservice;

/** Hilt's injector of the monitoring service, implemented by component.ServiceComponent. */
public interface BatteryMonitorService_GeneratedInjector {
    /**
     * onCreate calls this once, before super.onCreate(), guarded by the injected flag.
     */
    void injectBatteryMonitorService(BatteryMonitorService service);
}
