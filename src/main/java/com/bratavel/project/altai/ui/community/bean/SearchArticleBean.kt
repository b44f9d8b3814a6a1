/*
 * Marks an article result as a non-header row of a sectioned list, with a fixed type of 2.
 */
package com.bratavel.project.altai.ui.community.bean

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * 列表的第二类数据
 */
class SearchArticleBean(val content:String,val id:String): SectionEntity {
    override val isHeader: Boolean
        get() = false

   val type: Int
       get() = 2
}
