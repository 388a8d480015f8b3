/* Backend replacement (stubs/): the calls of the cart, orders, payment, wallet (issue 8). */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderApi {
    /** an order not yet paid: what it buys and its price */
    static class Order {
        String id;
        int userId;
        final List<String> courses = new ArrayList<>();
        final List<String> packages = new ArrayList<>();
        int amount;
    }

    private final Store store;
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private int nextOrderId = 5000;

    OrderApi(BackendServer server) {
        store = server.store;
        server.post("buy/cart_add", this::cartAdd);
        server.post("buy/submit_order", this::submitOrder);
    }

    /** adds a course (is_package 0) or a package (1) the user has not bought to the cart */
    private Object cartAdd(Req r) throws ApiError {
        Store.User u = r.user();
        String id = r.required("id", "请选择课程或套餐");
        boolean isPackage = r.param("is_package").equals("1");
        synchronized (store) {
            if (isPackage ? store.coursePackage(id) == null : store.course(id) == null) {
                throw new ApiError(40400, isPackage ? "该套餐不存在" : "该课程不存在");
            }
            if (isPackage ? u.boughtPackages.contains(id) : store.hasBought(u, id)) {
                throw new ApiError(40120, "您已购买过，无需加入购物车");
            }
            if (!(isPackage ? u.cartPackages : u.cartCourses).add(id)) throw new ApiError(40121, "已在购物车中");
        }
        return null;
    }

    /** an order for the given courses and packages (ids separated by commas) */
    private Object submitOrder(Req r) throws ApiError {
        Store.User u = r.user();
        Order o = new Order();
        o.userId = u.id;
        synchronized (store) {
            for (String id : r.param("chapters").split(",")) {
                if (id.trim().isEmpty()) continue;
                if (store.course(id.trim()) == null) throw new ApiError(40400, "该课程不存在");
                if (store.hasBought(u, id.trim())) throw new ApiError(40120, "您已购买过该课程");
                o.courses.add(id.trim());
                o.amount += Json.num(store.course(id.trim()), "price");
            }
            for (String id : r.param("packages").split(",")) {
                if (id.trim().isEmpty()) continue;
                if (store.coursePackage(id.trim()) == null) throw new ApiError(40400, "该套餐不存在");
                if (u.boughtPackages.contains(id.trim())) throw new ApiError(40120, "您已购买过该套餐");
                o.packages.add(id.trim());
                o.amount += Json.num(store.coursePackage(id.trim()), "price");
            }
            if (o.courses.isEmpty() && o.packages.isEmpty()) throw new ApiError(40100, "请选择要购买的课程或套餐");
            o.id = String.valueOf(nextOrderId++);
            orders.put(o.id, o);
        }
        return Json.obj("id", o.id);
    }
}
