// Stand-in for MPAndroidChart's CombinedData (library not served): line and bar data shown in one chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {
    private LineData lineData;
    private BarData barData;

    public void setData(LineData data) {
        lineData = data;
    }

    public void setData(BarData data) {
        barData = data;
    }

    public LineData getLineData() {
        return lineData;
    }

    public BarData getBarData() {
        return barData;
    }

    @Override
    public List<IDataSet<? extends Entry>> getDataSets() {
        // The list is built anew on each call with bar sets first; the library lists line data
        // before bar data.
        List<IDataSet<? extends Entry>> sets = new ArrayList<>();
        if (barData != null) sets.addAll(barData.getDataSets());
        if (lineData != null) sets.addAll(lineData.getDataSets());
        return sets;
    }
}
