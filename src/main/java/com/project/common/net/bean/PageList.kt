package com.project.common.net.bean

/**
 * 分页数据: 第 current_page 页 (共 last_page 页, 每页 per_page 条, 总数 total)
 */
class PageList<T> {
    var total: Int = 0
    var per_page: Int = 0
    var current_page: Int = 0
    var last_page: Int = 0
    var data: ArrayList<T> = arrayListOf()

    /** 第一页 */
    val isRefresh: Boolean
        get() = current_page <= 1

    fun hasMore(): Boolean = current_page < last_page
}
