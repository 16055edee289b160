package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the pipe line tasks: sync ones at once on the calling thread, async ones in order on one
 * background thread.
 */
public class PipeLineExecutor {

    private static final PipeLineExecutor INSTANCE = new PipeLineExecutor();

    private final ExecutorService async = Executors.newSingleThreadExecutor();

    public static PipeLineExecutor getInstance() {
        return INSTANCE;
    }

    public void submitSync(PipeLineTask task) {
        task.run();
    }

    public void submitAsync(PipeLineTask task) {
        async.execute(task);
    }

    public abstract static class PipeLineTask implements Runnable {
        private final String name;

        public PipeLineTask(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
