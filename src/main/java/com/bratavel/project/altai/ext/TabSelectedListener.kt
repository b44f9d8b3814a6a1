/*
 * Declares the callback through which tab setup code reports a newly selected tab.
 */
package com.bratavel.project.altai.ext

import com.google.android.material.tabs.TabLayout

/**
 * 当 切换Tab 切换时候启动
 */
interface TabSelectedListener {
    fun onTabSelected(tab: TabLayout.Tab)
}
