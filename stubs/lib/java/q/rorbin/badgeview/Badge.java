// Stand-in for BadgeView's Badge (library not served): the settings of a number badge bound to a view.
package q.rorbin.badgeview;

public interface Badge {
    /** Exact mode shows any number; otherwise numbers over 99 show as "99+". */
    Badge setExactMode(boolean isExact);

    /** Corner of the target the badge sits in, as Gravity flags. */
    Badge setBadgeGravity(int gravity);

    Badge setBadgeBackgroundColor(int color);

    /** Shows the number; 0 hides the badge. */
    Badge setBadgeNumber(int badgeNumber);
}
