/*
 * Groups an order confirmation's address, bought items and totals together.
 */
package com.bratavel.project.altai.ui.purchase.bean

data class CofirmOrderInfo(
    val address: AdressInfo,
    val buyDetail: List<BuyDetail>,
    val total: Total
)
