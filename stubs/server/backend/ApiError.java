/* Backend replacement (stubs/): the app's API server can't be had, so this small in-memory server answers the calls of net/APIService. */
package backend;

/** A reply with a non-zero code (see the app's common/ErrorCode). */
public class ApiError extends Exception {
    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
