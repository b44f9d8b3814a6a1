/*
 * Gives a named list type of OrderListBeanItem by extending ArrayList, adding no members.
 */
package com.bratavel.project.altai.ui.purchase.bean

class OrderListBean : ArrayList<OrderListBeanItem>()
