/* Stand-in for the operator-auth SDK's ViewHelper (not served here): view ids and screen width. */
package resources;

import android.content.Context;
import android.view.View;

public class ViewHelper {

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
