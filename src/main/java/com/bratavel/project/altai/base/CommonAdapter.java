/*
 * Binds list rows through a callback supplied by the caller, so no adapter subclass is needed for
 * each layout.
 */
package com.bratavel.project.altai.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CommonAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * 数据填充接口
     */
    public interface OnItemConvertable<V> {
        void convert(BaseViewHolder helper, V item);
    }

    /**
     * 填充数据所有布局的回调接口
     */
    private OnItemConvertable mConvertable;

    public CommonAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Starts with no data; the two-argument list constructor does not set the callback, so rows
     * are bound here only when this constructor is used.
     */
    public CommonAdapter(int layoutResId, OnItemConvertable<T> convertable) {
        super(layoutResId);
        mConvertable = convertable;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // Sends each row's binding straight to the callback given at construction.
        mConvertable.convert(helper, item);
    }



}
