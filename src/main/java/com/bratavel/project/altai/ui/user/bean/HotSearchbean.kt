/*
 * Holds one hot search entry: an integer id and its title.
 */
package com.bratavel.project.altai.ui.user.bean

data class HotSearchbean(
        val id: Int,
        val title: String
)
