/*
 * Groups integer constants into nested holder classes by kind: attribute, dimension and id values,
 * plus a styleable array whose entries are located by the index constants beside it.
 */
package androidx.recyclerview;

public final class RecyclerViewResourceIds {
    /**
     * The private constructor, like those in each nested class, keeps these constant holders from
     * being instantiated.
     */
    private RecyclerViewResourceIds() {
    }

    /**
     * Each value here also appears in styleable.RecyclerView, so a change to one must be matched
     * in that array.
     */
    public static final class attr {
        public static final int fastScrollEnabled = 2130969129;
        public static final int fastScrollHorizontalThumbDrawable = 2130969130;
        public static final int fastScrollHorizontalTrackDrawable = 2130969131;
        public static final int fastScrollVerticalThumbDrawable = 2130969132;
        public static final int fastScrollVerticalTrackDrawable = 2130969133;
        public static final int layoutManager = 2130969304;
        public static final int recyclerViewStyle = 2130969646;
        public static final int reverseLayout = 2130969657;
        public static final int spanCount = 2130969770;
        public static final int stackFromEnd = 2130969781;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int fastscroll_default_thickness = 2131166102;
        public static final int fastscroll_margin = 2131166103;
        public static final int fastscroll_minimum_range = 2131166104;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166138;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131166139;
        public static final int item_touch_helper_swipe_escape_velocity = 2131166140;

        private dimen() {
        }
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 2131362428;

        private id() {
        }
    }

    /**
     * Each index constant is a position in the RecyclerView array: RecyclerView_fastScrollEnabled
     * is 3, and element 3 of that array equals attr.fastScrollEnabled.
     */
    public static final class styleable {
        public static final int RecyclerView_android_clipToPadding = 1;
        public static final int RecyclerView_android_descendantFocusability = 2;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 3;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static final int RecyclerView_layoutManager = 8;
        public static final int RecyclerView_reverseLayout = 9;
        public static final int RecyclerView_spanCount = 10;
        public static final int RecyclerView_stackFromEnd = 11;
        /**
         * The element order must stay in step with the index constants above; reordering or
         * inserting an entry would make every later constant point at the wrong value.
         */
        public static final int[] RecyclerView = new int[]{16842948, 16842987, 16842993, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969304, 2130969657, 2130969770, 2130969781};

        private styleable() {
        }
    }
}
