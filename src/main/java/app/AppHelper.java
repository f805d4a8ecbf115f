package app;

/** Counts the app's screens in the foreground (BaseActivity's onResume and onPause). */
public class AppHelper {
    public static int resumed;

    public static boolean isActive() {
        return resumed > 0;
    }
}
