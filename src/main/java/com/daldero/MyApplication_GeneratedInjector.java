package com.daldero;

/** What the application component does for the application once it is built. */
public interface MyApplication_GeneratedInjector {
    /**
     * MyApplication.onCreate calls this once, guarded by its injected flag.
     */
    void injectMyApplication(MyApplication application);
}
