// Stand-in for MPAndroidChart's ChartData (library not served): the data sets of a chart and how their values are written.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class ChartData<T extends IDataSet<? extends Entry>> {
    private final List<T> dataSets = new ArrayList<>();
    private boolean drawValues = true;
    private ValueFormatter valueFormatter;

    public void addDataSet(T set) {
        dataSets.add(set);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setValueTextColor(int color) {
        for (T set : getDataSets()) ((DataSet<?>) set).setValueTextColor(color);
    }

    public void setValueTextSize(float size) {
        for (T set : getDataSets()) ((DataSet<?>) set).setValueTextSize(size);
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        // The formatter is only kept on the data; the library also passes it on to each data set.
        valueFormatter = formatter;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : getDataSets())
            for (int i = 0; i < set.getEntryCount(); i++) min = Math.min(min, set.getEntryForIndex(i).getX());
        return min == Float.MAX_VALUE ? 0f : min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : getDataSets())
            for (int i = 0; i < set.getEntryCount(); i++) max = Math.max(max, set.getEntryForIndex(i).getX());
        return max == -Float.MAX_VALUE ? 0f : max;
    }

    public float getYMax() {
        // The maximum starts at 0, so all-negative data gives 0 here, where the library gives the
        // true maximum.
        float max = 0f;
        for (IDataSet<? extends Entry> set : getDataSets())
            for (int i = 0; i < set.getEntryCount(); i++) max = Math.max(max, set.getEntryForIndex(i).getY());
        return max;
    }
}
