/* Backend replacement (stubs/): the calls of the exercises, question bank, statistics, tasks (issue 7). */
package backend;

public class ExerciseApi {
    private final BackendServer server;

    ExerciseApi(BackendServer server) {
        this.server = server;
    }
}
