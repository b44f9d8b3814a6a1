package com.bratavel.project.altai.ui.purchase.fragment

/** The shop tab's horizontal goods list uses the goods grid's adapter (item_goods_layout). */
typealias PurchaseGroupAdapter = com.bratavel.project.altai.ui.purchase.adapter.GoodAdapter
