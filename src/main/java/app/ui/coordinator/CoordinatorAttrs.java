/*
 * Holds int resource ids as public static final fields for coordinator layout attributes, the
 * keyline, anchor, inset and behavior layout parameters, and font provider settings. The abstract
 * class has no methods and only groups the values. Several ids, such as alpha and the font fields,
 * match the numbers in DrawerAttrs.
 */
package app.ui.coordinator;

// Attribute resource ids
public abstract class CoordinatorAttrs {
  /**
   * Left blank and assigned in the static block, so unlike the initialized fields it is not a
   * compile-time constant, and other classes read it at run time instead of inlining the number.
   */
  public static final int coordinatorLayoutStyle;

  public static final int keylines = 2130969247;

  public static final int statusBarBackground = 2130969692;

  public static final int alpha = 2130968634;

  public static final int font = 2130969123;

  public static final int fontProviderAuthority = 2130969125;

  public static final int fontProviderCerts = 2130969126;

  public static final int fontProviderFetchStrategy = 2130969127;

  public static final int fontProviderFetchTimeout = 2130969128;

  public static final int fontProviderPackage = 2130969129;

  public static final int fontProviderQuery = 2130969130;

  public static final int fontStyle = 2130969132;

  public static final int fontVariationSettings = 2130969133;

  public static final int fontWeight = 2130969134;

  public static final int layout_behavior = 2130969261;

  public static final int layout_keyline = 2130969321;

  public static final int layout_anchor = 2130969259;

  public static final int layout_anchorGravity = 2130969260;

  public static final int layout_insetEdge = 2130969320;

  public static final int layout_dodgeInsetEdges = 2130969310;

  public static final int ttcIndex = 2130969902;

  static {
    coordinatorLayoutStyle = 2130968930;
  }
}
