/* Backend replacement (stubs/): the calls of the course detail, player, downloads, comments, sharing (issue 6). */
package backend;

public class CourseApi {
    private final BackendServer server;

    CourseApi(BackendServer server) {
        this.server = server;
    }
}
