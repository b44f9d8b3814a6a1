package com.bratavel.project.altai.base

import com.project.common.base.BaseApplication

/** 全局唯一的 EventViewModel, 随 Application 存在 */
fun getEventViewModel(): EventViewModel =
    BaseApplication.instance.getAppViewModelProvider().get(EventViewModel::class.java)
