package com.project.common.base.baseDiaog

import android.util.SparseArray
import android.view.View
import android.widget.TextView

/**
 * Caches each looked-up view by id, so each id is searched for once.
 */
class BaseDialogViewHolder(val convertView: View) {
    private val views: SparseArray<View> = SparseArray<View>()


    /**
     * 通过viewId获取控件
     *
     * @param viewId
     * @param <T>
     * @return
    </T> */
    fun <T : View?> getView(viewId: Int): T {
        // A null entry counts as a miss, so an id that is not in the layout is searched for again
        // on every call.
        var view: View? = views[viewId]
        if (view == null) {
            view = convertView.findViewById(viewId)
            views.put(viewId, view)
        }
        // Unchecked cast. A wrong T fails with ClassCastException where the value is used.
        return view as T
    }

    /**
     * 设置字符串
     *
     * @param viewId
     * @param text
     * @return
     */
    fun setText(viewId: Int, text: String?) {
        val view = getView<TextView>(viewId)
        // Throws NullPointerException if the id is not in the inflated layout.
        view!!.text = text
    }

    /**
     * 设置字体颜色
     *
     * @param viewId
     * @param colorId
     * @return
     */
    fun setTextColor(viewId: Int, colorId: Int) {
        val view = getView<TextView>(viewId)
        view!!.setTextColor(colorId)
    }

    /**
     * 设置背景图片
     *
     * @param viewId
     * @param resId
     * @return
     */
    fun setBackgroundResource(viewId: Int, resId: Int) {
        val view = getView<View>(viewId)
        view!!.setBackgroundResource(resId)
    }

    /**
     * 设置背景色
     *
     * @param viewId
     * @param colorId
     * @return
     */
    fun setBackgroundColor(viewId: Int, colorId: Int) {
        val view = getView<View>(viewId)
        view!!.setBackgroundColor(colorId)
    }

    /**
     * 设置点击事件
     *
     * @param viewId
     * @param listener
     * @return
     */
    fun setOnClickListener(viewId: Int, listener: View.OnClickListener?) {
        val view = getView<View>(viewId)
        view!!.setOnClickListener(listener)
    }

}
