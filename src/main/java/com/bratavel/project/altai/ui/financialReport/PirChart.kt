/*
 * Holds one pir_chart entry with a mutable id and an isSelect flag that starts false.
 */
package com.bratavel.project.altai.ui.financialReport

class PirChart(var id: Int, val name: String, val value: Float , ) {
    var isSelect: Boolean = false

}
