/* Stand-in for the operator-auth SDK's LogHelper (not served here): writes to the Android log. */
package resources;

import android.util.Log;

public class LogHelper {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
