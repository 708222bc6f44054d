/*
 * Groups style resource ids as public static final ints: a coordinator layout widget style plus
 * compat notification text and action styles.
 */
package app.ui.coordinator;

// Style resource ids
public abstract class CoordinatorStyles {
  /**
   * Assigned in the static block rather than inline, so it is not a compile-time constant and is
   * not inlined into callers.
   */
  public static final int Widget_Support_CoordinatorLayout;

  public static final int TextAppearance_Compat_Notification = 2131952165;

  public static final int TextAppearance_Compat_Notification_Info = 2131952166;

  public static final int TextAppearance_Compat_Notification_Line2 = 2131952168;

  public static final int TextAppearance_Compat_Notification_Time = 2131952171;

  public static final int TextAppearance_Compat_Notification_Title = 2131952173;

  public static final int Widget_Compat_NotificationActionContainer = 2131952542;

  public static final int Widget_Compat_NotificationActionText = 2131952543;

  static {
    Widget_Support_CoordinatorLayout = 2131952852;
  }
}
