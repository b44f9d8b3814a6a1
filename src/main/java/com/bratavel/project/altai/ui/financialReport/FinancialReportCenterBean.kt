/*
 * Holds one report payload: string totals, dayGroup and monthGroup lists, and pir_chart entries.
 */
package com.bratavel.project.altai.ui.financialReport

data class FinancialReportCenterBean(
    val count: String,
    val dayGroup: ArrayList<DayMonthGroup>,
    val monthGroup: ArrayList<DayMonthGroup>,
    val numsPeople: String,
    val pir_chart: ArrayList<PirChart>
)
