/* Backend replacement (stubs/): the calls of the home tab (issue 5). */
package backend;

public class HomeApi {
    private final BackendServer server;

    HomeApi(BackendServer server) {
        this.server = server;
    }
}
