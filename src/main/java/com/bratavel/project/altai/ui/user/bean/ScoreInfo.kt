package com.bratavel.project.altai.ui.user.bean

//积分信息
data class ScoreInfo(
    val history: String,
    val available: String,
    val list:Scorein
)
