/*
 * Holds tables of attribute resource ids, one int array per custom view, with named int constants
 * that give positions inside those arrays. Code reading a view's attributes picks an entry by
 * taking the array and one of its index constants, so each index constant only has meaning against
 * the array that shares its prefix. The index constants are not declared in array order, so any
 * edit to an array must be matched by edits to its index constants.
 */
package com.welrirel;

public final class AttrIds {
    /**
     * Every array here has exactly one index constant per entry: four for HorizontalListView,
     * twenty-one for SwitchButton and thirteen for ucrop_UCropView, covering positions 0 through
     * the array length minus one.
     */
    public static final class Styleable {
        /**
         * The constants put fadingEdgeLength at slot 0 and divider at slot 1, so inserting or
         * reordering an id here silently shifts which attribute those constants read.
         */
        public static final int[] HorizontalListView = {
                16842976, 16843049,
                16843685, 2130771968
        };
        public static final int HorizontalListView_android_divider = 1;
        public static final int HorizontalListView_android_fadingEdgeLength = 0;
        public static final int HorizontalListView_android_requiresFadingEdge = 2;
        public static final int HorizontalListView_dividerWidth = 3;
        /**
         * The entries here are consecutive ids; SwitchButton_onDrawable is 0 and
         * SwitchButton_insetBottom is 20, the last of twenty-one slots.
         */
        public static final int[] SwitchButton = {
                2130771969, 2130771970, 2130771971, 2130771972,
                2130771973, 2130771974, 2130771975,
                2130771976, 2130771977, 2130771978,
                2130771979, 2130771980, 2130771981, 2130771982,
                2130771983, 2130771984, 2130771985,
                2130771986, 2130771987, 2130771988, 2130771989
        };
        public static final int SwitchButton_animationVelocity = 14;
        public static final int SwitchButton_insetBottom = 20;
        public static final int SwitchButton_insetLeft = 17;
        public static final int SwitchButton_insetRight = 18;
        public static final int SwitchButton_insetTop = 19;
        public static final int SwitchButton_measureFactor = 16;
        public static final int SwitchButton_offColor = 11;
        public static final int SwitchButton_offDrawable = 1;
        public static final int SwitchButton_onColor = 10;
        public static final int SwitchButton_onDrawable = 0;
        public static final int SwitchButton_radius = 15;
        public static final int SwitchButton_thumbColor = 12;
        public static final int SwitchButton_thumbDrawable = 2;
        public static final int SwitchButton_thumbPressedColor = 13;
        public static final int SwitchButton_thumb_height = 9;
        public static final int SwitchButton_thumb_margin = 3;
        public static final int SwitchButton_thumb_marginBottom = 5;
        public static final int SwitchButton_thumb_marginLeft = 6;
        public static final int SwitchButton_thumb_marginRight = 7;
        public static final int SwitchButton_thumb_marginTop = 4;
        public static final int SwitchButton_thumb_width = 8;
        /**
         * For example, ucrop_UCropView_ucrop_show_frame is 12, the last of the thirteen entries,
         * while aspect ratio x and y take slots 0 and 1.
         */
        public static final int[] ucrop_UCropView = {
                2130771990, 2130771991,
                2130771992, 2130771993,
                2130771994, 2130771995,
                2130771996, 2130771997,
                2130771998, 2130771999,
                2130772000, 2130772001,
                2130772002
        };
        public static final int ucrop_UCropView_ucrop_aspect_ratio_x = 0;
        public static final int ucrop_UCropView_ucrop_aspect_ratio_y = 1;
        public static final int ucrop_UCropView_ucrop_dimmed_color = 4;
        public static final int ucrop_UCropView_ucrop_frame_color = 11;
        public static final int ucrop_UCropView_ucrop_frame_stroke_size = 10;
        public static final int ucrop_UCropView_ucrop_grid_color = 6;
        public static final int ucrop_UCropView_ucrop_grid_column_count = 8;
        public static final int ucrop_UCropView_ucrop_grid_row_count = 7;
        public static final int ucrop_UCropView_ucrop_grid_stroke_size = 5;
        public static final int ucrop_UCropView_ucrop_oval_dimmed_layer = 3;
        public static final int ucrop_UCropView_ucrop_show_frame = 12;
        public static final int ucrop_UCropView_ucrop_show_grid = 9;
        public static final int ucrop_UCropView_ucrop_show_oval_crop_frame = 2;
    }
}
