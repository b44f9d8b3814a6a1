/*
 * A ready-to-use dialog whose layout id and view binding are supplied from outside through chained
 * setters instead of by a subclass.
 */
package com.project.common.base.baseDiaog

import org.jetbrains.annotations.NotNull

class CommonDialogFragment : BaseDialogFragment() {
        private var convertListener: ViewConvertListener? = null

    @NotNull
    fun setLayoutId(layoutId: Int): CommonDialogFragment {
        mLayoutResId = layoutId
        return this
    }

    override fun setUpLayoutId(): Int {

        // Returns the value setLayoutId stored, so it must be set before onCreate; with no
        // listener set, convertView binds nothing.
        return mLayoutResId
    }

    override fun convertView(holder: BaseDialogViewHolder, dialogFragment: BaseDialogFragment) {

        convertListener?.convertView(holder, dialogFragment)
    }

    fun setConvertListener(convertListener: ViewConvertListener?): CommonDialogFragment {
        this.convertListener = convertListener
        return this
    }

    companion object {
        @NotNull
        fun newInstance(): CommonDialogFragment {
            return CommonDialogFragment()
        }
    }

}
