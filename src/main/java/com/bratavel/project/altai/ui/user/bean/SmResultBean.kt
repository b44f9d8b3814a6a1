/*
 * Holds one join_id, and as a plain class it lacks data-class equality.
 */
package com.bratavel.project.altai.ui.user.bean

class SmResultBean(
        val join_id: String
)
