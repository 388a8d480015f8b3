/* Stand-in for the operator-auth SDK's ControlClickListener (not served here): the click callback of
 * a view added to the login page. */
package resources;

import android.content.Context;

public interface ControlClickListener {
    void onClick(Context context);
}
