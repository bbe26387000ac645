package com.welrirel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView万能适配器
 *
 * @param <T> 数据类型 实体Bean或直接字符串
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    /**
     * Every row is inflated from this one layout, and ViewHolder keeps reusing it for recycled
     * rows.
     */
    protected final int layoutId;
    protected List<T> items;

    public CommonAdapter(Context context, List<T> items, int layoutResId) {
        this.items = items;
        this.layoutId = layoutResId;
    }

    /**
     * 获取列表数据条数
     *
     * @return 条数
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * 获取列表单条数据Bean或String
     *
     * @param position 索引
     * @return 数据Object
     */
    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * 获取列表ID
     *
     * @param position 索引
     * @return ID
     */
    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When convertView is given, the holder already tagged on it is reused. So convert must
        // set every view it touches, or the previous row's data stays visible.
        ViewHolder holder = createViewHolder(position, convertView, parent);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    private ViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(parent.getContext(), convertView, parent, layoutId, position);
    }

    /**
     * 需要在子类中实现的方法 描述怎样给控件setData
     *
     * @param holder 句柄
     * @param item   数据Object
     * @param pos    索引
     */
    public abstract void convert(ViewHolder holder, T item, int pos);

}
