package com.project.common.base

// 全局的 Application 实例
@Suppress("unused")
val appContext: BaseApplication get() = BaseApplication.instance
