/*
 * Header row for a sectioned list, since isHeader always returns true.
 */
package com.bratavel.project.altai.ui.community.bean

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * 社群/分类 标题类
 */
class SearchTitle(val title:String):SectionEntity{
    override val isHeader: Boolean
        get() = true

}
