/*
 * Stand-in for MPAndroidChart v3.1.0's com.github.mikephil.charting.components.Description (the registry does not
 * serve MPAndroidChart). The app only switches it off, so the stand-in chart never draws a description.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
