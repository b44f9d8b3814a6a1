package com.bratavel.project.altai.ui.user.bean

/**
 * The token the face check (RPVerify) is started with.
 */
data class AliToken(val token: String)
