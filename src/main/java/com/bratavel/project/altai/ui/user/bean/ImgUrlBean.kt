package com.bratavel.project.altai.ui.user.bean

/**
 * One uploaded image: its path on the server.
 */
data class ImgUrlBean(val url: String)
