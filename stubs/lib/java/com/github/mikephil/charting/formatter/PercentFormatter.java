// Stand-in for MPAndroidChart's PercentFormatter (library not served): writes a pie value as a percentage.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

import java.util.Locale;

public class PercentFormatter extends ValueFormatter {
    private final PieChart chart;

    public PercentFormatter(PieChart chart) {
        this.chart = chart;
    }

    /** The pie hands in percentages when it uses percent values, else raw values. */
    @Override
    public String getFormattedValue(float value) {
        return String.format(Locale.US, chart.isUsePercentValuesEnabled() ? "%.1f %%" : "%.1f", value);
    }
}
