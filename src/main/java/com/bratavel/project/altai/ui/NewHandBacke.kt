package com.bratavel.project.altai.ui

/**
 * 新手引导的回调
 */
enum class NewHandBacke {
    /**
     * This is the only event whose callback carries a non-null View.
     */
    TYPE_VIEW,//新手引导蒙城创建成功
    TYPE_DISMISS,//新手引导蒙城移除
    TYPE_SKIP//新手引导蒙城跳过
}
