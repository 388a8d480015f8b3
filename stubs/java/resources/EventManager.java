/* Stand-in for the operator-auth SDK's EventManager (not served here): holds the one listener the
 * login page registers while it is shown. */
package resources;

public class EventManager {

    /** Marker type for a registered login page. */
    public interface Listener {
    }

    private static final EventManager INSTANCE = new EventManager();

    private Listener listener;

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Listener listener) {
        this.listener = listener;
    }

    public synchronized void unregister() {
        this.listener = null;
    }
}
