/*
 * Callback that lets callers bind a CommonDialogFragment's inflated views.
 */
package com.project.common.base.baseDiaog

interface ViewConvertListener {
    fun convertView(holder: BaseDialogViewHolder, dialogFragment: BaseDialogFragment)
}
