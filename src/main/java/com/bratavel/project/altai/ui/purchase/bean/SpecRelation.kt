/*
 * Groups SpecValue entries under one spec name; Serializable, as SpecValue is.
 */
package com.bratavel.project.altai.ui.purchase.bean

import java.io.Serializable

data class SpecRelation(
    val spec_name: String,
    val spec_value: List<SpecValue>
) : Serializable
