/* Backend replacement (stubs/): the calls of the cart, orders, payment, wallet (issue 8). */
package backend;

public class OrderApi {
    private final BackendServer server;

    OrderApi(BackendServer server) {
        this.server = server;
    }
}
