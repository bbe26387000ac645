/*
 * Measures itself from the thumb size and margins, then repaints track and thumb on each draw,
 * using drawables when set and plain colours otherwise. The constructor reads the styled
 * attributes once. The checked and pressed states decide what onDraw paints, and
 * drawableStateChanged invalidates so each state change repaints. The thumb jumps between two
 * fixed spots with no animation.
 */
package com.welrirel.switchbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.welrirel.AttrIds;

/**
 * On/off switch: a rounded track and a thumb that sits at the right when checked. A click toggles
 * it, and the change reaches the OnCheckedChangeListener. Drawables given in the layout replace
 * the plain colours.
 */
public class SwitchButton extends CompoundButton {
    /**
     * Track drawables for the checked and unchecked states; when one is null that state uses
     * onColor or offColor.
     */
    private Drawable onDrawable;
    private Drawable offDrawable;
    /**
     * When set, it replaces the painted thumb, and thumbColor and thumbPressedColor go unused.
     */
    private Drawable thumbDrawable;
    private int onColor = 0xFF2A9CF0;
    private int offColor = 0xFFCCCCCC;
    private int thumbColor = 0xFFFFFFFF;
    private int thumbPressedColor = 0xFFEEEEEE;
    /**
     * A negative radius, the default -1, means half the track height, which gives round ends.
     */
    private float radius;
    private int thumbWidth;
    private int thumbHeight;
    /**
     * Gaps between the thumb and the track edge, measured inside the padding.
     */
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    /**
     * Shared across draws, so onDraw allocates nothing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Defaults scale with screen density: at density 2 the margin is 4 px and the thumb 48 px
        // square.
        int defaultMargin = (int) (2 * density);
        thumbWidth = (int) (24 * density);
        thumbHeight = thumbWidth;
        radius = -1;
        // Fallback for each side unless a per-side attribute overrides it.
        int margin = defaultMargin;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.Styleable.SwitchButton);
            onDrawable = ta.getDrawable(AttrIds.Styleable.SwitchButton_onDrawable);
            offDrawable = ta.getDrawable(AttrIds.Styleable.SwitchButton_offDrawable);
            thumbDrawable = ta.getDrawable(AttrIds.Styleable.SwitchButton_thumbDrawable);
            onColor = ta.getColor(AttrIds.Styleable.SwitchButton_onColor, onColor);
            offColor = ta.getColor(AttrIds.Styleable.SwitchButton_offColor, offColor);
            thumbColor = ta.getColor(AttrIds.Styleable.SwitchButton_thumbColor, thumbColor);
            thumbPressedColor = ta.getColor(AttrIds.Styleable.SwitchButton_thumbPressedColor, thumbPressedColor);
            radius = ta.getDimension(AttrIds.Styleable.SwitchButton_radius, radius);
            thumbWidth = ta.getDimensionPixelSize(AttrIds.Styleable.SwitchButton_thumb_width, thumbWidth);
            thumbHeight = ta.getDimensionPixelSize(AttrIds.Styleable.SwitchButton_thumb_height, thumbHeight);
            // thumb_margin sets all four sides and each side attribute then wins; for example
            // margin 6 with marginLeft 2 gives left 2 and the other sides 6.
            margin = ta.getDimensionPixelSize(AttrIds.Styleable.SwitchButton_thumb_margin, margin);
            marginLeft = ta.getDimensionPixelSize(AttrIds.Styleable.SwitchButton_thumb_marginLeft, margin);
            marginTop = ta.getDimensionPixelSize(AttrIds.Styleable.SwitchButton_thumb_marginTop, margin);
            marginRight = ta.getDimensionPixelSize(AttrIds.Styleable.SwitchButton_thumb_marginRight, margin);
            marginBottom = ta.getDimensionPixelSize(AttrIds.Styleable.SwitchButton_thumb_marginBottom, margin);
            // Must follow the last read; the TypedArray is not usable afterwards.
            ta.recycle();
        } else {
            // Without attributes, all four sides use the density-based default.
            marginLeft = marginTop = marginRight = marginBottom = margin;
        }
        // Being clickable lets a tap reach CompoundButton's click handling, which toggles the
        // checked state.
        setClickable(true);
        setFocusable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The track holds two thumbs side by side, plus the margins around the thumb.
        int width = thumbWidth * 2 + marginLeft + marginRight + getPaddingLeft() + getPaddingRight();
        // At density 2 with defaults and no padding, width is 48*2+4+4 = 104 and height is 48+4+4
        // = 56.
        int height = thumbHeight + marginTop + marginBottom + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps this size unless the parent fixes the size exactly or allows less.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // With the default radius, a 56 px tall track gets a corner radius of 28.
        float trackRadius = radius >= 0 ? radius : (bottom - top) / 2;
        // Chosen per state, so if only one drawable is set, the other state is painted in its
        // colour.
        Drawable track = isChecked() ? onDrawable : offDrawable;
        if (track != null) {
            track.setBounds((int) left, (int) top, (int) right, (int) bottom);
            track.draw(canvas);
        } else {
            paint.setColor(isChecked() ? onColor : offColor);
            rect.set(left, top, right, bottom);
            canvas.drawRoundRect(rect, trackRadius, trackRadius, paint);
        }
        float thumbTop = top + marginTop;
        float thumbBottom = bottom - marginBottom;
        // Width is capped to the space between the side margins so a narrow view still fits the
        // thumb; its height is the track height minus the top and bottom margins, not thumbHeight.
        float thumbSize = Math.min(thumbWidth, right - left - marginLeft - marginRight);
        // Checked sits against the right margin, unchecked against the left; a 104 px view with a
        // 48 px thumb puts it at x 52 or x 4.
        float thumbLeft = isChecked() ? right - marginRight - thumbSize : left + marginLeft;
        if (thumbDrawable != null) {
            thumbDrawable.setBounds((int) thumbLeft, (int) thumbTop, (int) (thumbLeft + thumbSize), (int) thumbBottom);
            thumbDrawable.draw(canvas);
        } else {
            // isPressed picks the colour, and drawableStateChanged makes it repaint when a press
            // starts and ends.
            paint.setColor(isPressed() ? thumbPressedColor : thumbColor);
            rect.set(thumbLeft, thumbTop, thumbLeft + thumbSize, thumbBottom);
            // Corners shrink by the larger of the top and left margins so they follow the track;
            // radius 28 with margin 4 gives 24, and the result never goes below zero.
            float thumbRadius = Math.max(0, trackRadius - Math.max(marginTop, marginLeft));
            canvas.drawRoundRect(rect, thumbRadius, thumbRadius, paint);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Without this, a change in pressed or checked state would not show until some other
        // redraw.
        invalidate();
    }
}
