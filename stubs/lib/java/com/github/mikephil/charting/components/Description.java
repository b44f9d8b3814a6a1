// Stand-in for MPAndroidChart's Description (library not served): the chart's caption; only its switch is used.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
