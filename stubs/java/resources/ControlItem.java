/* Stand-in for the operator-auth SDK's ControlItem (not served here): a view added to the login
 * page, where it goes (1 = title bar, else the content area) and its click callback. */
package resources;

import android.view.View;

public class ControlItem {

    private View view;
    private final int location;
    private ControlClickListener listener;

    public ControlItem(View view, int location, ControlClickListener listener) {
        this.view = view;
        this.location = location;
        this.listener = listener;
    }

    public View getView() {
        return view;
    }

    public int getLocation() {
        return location;
    }

    public ControlClickListener getListener() {
        return listener;
    }

    /** Drops the view and the callback once the page is gone. */
    public void release() {
        view = null;
        listener = null;
    }
}
