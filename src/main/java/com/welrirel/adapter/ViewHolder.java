/*
 * Wraps one list row, caching the child views it has looked up and offering chainable setters for
 * text, colors and images. The static get either inflates a new row and builds a holder that tags
 * itself onto it, or takes the holder back out of a recycled row's tag and updates its position.
 * Setters go through getView, so each id costs one findViewById per row. Image setters load URLs
 * with Picasso, and the rounded ones crop to a circle.
 */
package com.welrirel.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrirel.view.CircleImageTransformation;
import com.squareup.picasso.Picasso;

/**
 * ViewHolder
 *
 */
public class ViewHolder {

    protected int layoutId;
    protected int position;
    private Context context;
    /**
     * Maps each view id to the child view already found in convertView.
     */
    private SparseArray<View> views;
    private View convertView;

    public ViewHolder(Context context, View convertView, ViewGroup parent, int position) {
        this.context = context;
        this.convertView = convertView;
        this.position = position;
        this.views = new SparseArray<>();
        // Storing the holder in the tag is what lets get recover it when the row is recycled.
        convertView.setTag(this);
    }

    /**
     * 初始化ViewHolder
     *
     * @param context       上下文
     * @param convertView   view
     * @param parent        viewGroup
     * @param layoutId      布局id
     * @param position      索引
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId,
                                 int position) {
        ViewHolder holder;
        if (convertView == null) {
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(context, itemView, parent, position);
            holder.layoutId = layoutId;
        } else {
            // Assumes the recycled view was built by this method, since any other tag fails the
            // cast. The holder keeps its original layoutId, so every row passed here must share
            // one layout.
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }
        return holder;
    }

    /**
     * 获取view
     * @param viewId view的id
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The caller's variable type decides the view type, and a mismatch throws
        // ClassCastException at the call site.
        return (T) view;
    }

    /**
     * 获取总view
     */
    public View getConvertView() {
        return this.convertView;
    }

    /**
     * 设置TextView的text
     * @param viewId    textViewId
     * @param text      String
     */
    public ViewHolder setText(int viewId, String text) {
        // A null text leaves the TextView as it was.
        if(text != null) {
            TextView view = getView(viewId);
            view.setText(text);
        }
        return this;
    }

    public ViewHolder setImageUrl(int viewId, String url){
        // A null or empty url is replaced by a fixed non-empty string, because Picasso's load
        // rejects an empty path.
        if(url == null || url.length() == 0) url = "123";
        ImageView picture = getView(viewId);
        Picasso.with(context).load(url).into(picture);
        return this;
    }

    public ViewHolder setRoundedImageUrlWithPlaceholder(int viewId,
                                                        int placeholder,
                                                        String url) {
        // Resource ids are positive, so zero or less means no placeholder and the plain rounded
        // load is used.
        if(placeholder <= 0) {
            setRoundedImageUrl(viewId, url);
        } else {
            if (url == null || url.length() == 0) {
                url = "123";
            }
            ImageView picture = getView(viewId);
            Picasso.with(context).load(url).transform(new CircleImageTransformation()).
                    placeholder(ContextCompat.getDrawable(context, placeholder)).into(picture);
        }
        return this;
    }

    public ViewHolder setRoundedImageUrl(int viewId, String url){
        if(url == null || url.length() == 0) url = "123";
        ImageView picture = getView(viewId);
        Picasso.with(context).load(url).transform(new CircleImageTransformation()).into(picture);
        return this;
    }

    /**
     * 设置ImageView的Image
     * @param viewId ImageView的id
     * @param resId  图片id
     */
    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * 设置TextView的颜色
     * @param viewId    textViewId
     * @param colorId   color资源Id
     */
    public ViewHolder setTextColor(int viewId, int colorId) {
        TextView view = getView(viewId);
        // colorId is a color resource id resolved through ContextCompat, not a raw color value.
        view.setTextColor(ContextCompat.getColor(context, colorId));
        return this;
    }

}
