package androidx.coordinatorlayout;

/** Auto-generated stub of the resources in the CoordinatorLayout library. */
public final class R {

  private R() {}
  /** Attributes. */
  public static final class attr {
    public static final int coordinatorLayoutStyle = 2130968846;
    public static final int keylines = 2130969101;
    public static final int layout_anchor = 2130969112;
    public static final int layout_anchorGravity = 2130969113;
    public static final int layout_behavior = 2130969114;
    public static final int layout_dodgeInsetEdges = 2130969159;
    public static final int layout_insetEdge = 2130969168;
    public static final int layout_keyline = 2130969169;
    public static final int statusBarBackground = 2130969440;

    private attr() {}
  }

  /** IDs. */
  public static final class id {
    public static final int bottom = 2131296359;
    public static final int end = 2131296438;
    public static final int left = 2131296501;
    public static final int none = 2131296574;
    public static final int right = 2131296605;
    public static final int start = 2131296665;
    public static final int top = 2131296715;

    private id() {}
  }

  /** Styles. */
  public static final class style {
    public static final int Widget_Support_CoordinatorLayout = 2131821626;

    private style() {}
  }

  /** Styleable attributes. */
  public static final class styleable {
    public static final int[] CoordinatorLayout = {
      2130969101,
      2130969440,
    };
    public static final int CoordinatorLayout_keylines = 0;
    public static final int CoordinatorLayout_statusBarBackground = 1;
    public static final int[] CoordinatorLayout_Layout = {
      16842931,
      2130969112,
      2130969113,
      2130969114,
      2130969159,
      2130969168,
      2130969169,
    };
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
    public static final int CoordinatorLayout_Layout_layout_anchor = 1;
    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
    public static final int CoordinatorLayout_Layout_layout_behavior = 3;
    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
    public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
    public static final int CoordinatorLayout_Layout_layout_keyline = 6;

    private styleable() {}
  }
}
