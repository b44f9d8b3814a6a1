package com.bratavel.project.altai.ui.user.bean

/**
 * 用户信息实体类
 *
 * @property avatar 用户头像
 * @property nickname 用户昵称
 */
data class User(val avatar: String,  // 用户头像
                val nickname: String // 用户昵称
)
