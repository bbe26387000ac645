/*
 * Title bar built from the view_title_bar layout, with a title, a left image button and a right
 * text button. init inflates the layout into this RelativeLayout and hides the right button until
 * setRightClick or setRightClickImage shows it. The color and left-image setters take resource
 * ids, which are resolved through the stored context. The other setters take ready values.
 */
package com.welrirel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrirel.R;

public class TitleBarView extends RelativeLayout {
    private TextView  titleView;
    private ImageView leftClickView;
    private TextView  rightClickView;
    private Context   context;
    private RelativeLayout titleBarLayout;

    public TitleBarView(Context context) {
        super(context);
        init(context);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this view as the root attaches the layout's views directly to the bar, so
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this);
        titleView = findViewById(R.id.title_txt);
        leftClickView = findViewById(R.id.leftClick);
        rightClickView = findViewById(R.id.rightCLick);
        titleBarLayout = findViewById(R.id.title_bar_layout);
        // The right button starts hidden, and only the two right-click setters make it visible.
        rightClickView.setVisibility(View.GONE);
    }

    /**
     * Takes a color resource id, not a color value. It applies to both the title and the
     * right-hand text.
     */
    public void setTextColor(int color) {
        titleView.setTextColor(ContextCompat.getColor(context, color));
        rightClickView.setTextColor(ContextCompat.getColor(context, color));
    }

    public void setLeftClickImage(int id) {
        leftClickView.setImageDrawable(ContextCompat.getDrawable(context, id));
    }

    public void hideLeftClick() {
        leftClickView.setVisibility(View.GONE);
    }

    /**
     * Clears any text, so the right button shows only the image. The bounds are set to the
     * drawable's minimum size because setCompoundDrawables doesn't size the drawable itself.
     */
    public void setRightClickImage(Drawable drawable) {
        rightClickView.setVisibility(View.VISIBLE);
        rightClickView.setText("");
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightClickView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Takes a color resource id and applies it as a solid background color.
     */
    public void setTitleBarBackground(int id) {
        titleBarLayout.setBackgroundColor(ContextCompat.getColor(context, id));
    }

    /**
     * A null leaves the right button as it is. Any other text, even an empty one, makes the button
     * visible.
     */
    public void setRightClick(String text) {
        if (text != null) {
            rightClickView.setVisibility(View.VISIBLE);
            rightClickView.setText(text);
        }
    }

    /**
     * A null leaves the current title in place.
     */
    public void setTitleText(String title) {
        if (title != null) {
            titleView.setText(title);
        }
    }

    /**
     * Null listeners are ignored, so these setters can't remove an existing listener.
     */
    public void setLeftClickListener(OnClickListener listener) {
        if (listener != null) {
            leftClickView.setOnClickListener(listener);
        }
    }

    /**
     * Follows the same null rule as the left listener.
     */
    public void setRightClickListener(OnClickListener listener) {
        if (listener != null) {
            rightClickView.setOnClickListener(listener);
        }
    }
}
