package com.bratavel.project.altai.ui.community.bean

/**
 * 收益领取==》 任务 -》
 */
class TaskBean(val num: Int)
