/*
 * Holds one static int constant; the private constructor prevents instantiation.
 */
package androidx.fragment;

public final class R$string {
    private R$string() {  }


    public static final int status_bar_notification_info_overflow = 2131821346;
}
