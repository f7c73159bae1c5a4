package app.chart.ui;

/** The injector of ChartFragment (nothing is field-injected); the fragment component implements it. */
public interface ChartFragment_GeneratedInjector {
}
