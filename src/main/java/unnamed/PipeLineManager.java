/*
 * Starts configured pipelines. Each entry point reads a list of class names from the config's
 * pipeline map under its own key and instantiates each class. It then submits the instances to the
 * pipeline executor, asynchronously for the application-async and tab-launcher lists and
 * synchronously for the application-sync list. A missing map or key means nothing runs.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class PipeLineManager {
    /**
     * Set by the first startTabLauncherPipeLines call, so later calls log an error and return
     * without running that list again.
     */
    private static volatile boolean tabLauncherStarted;

       public static void startAsyncPipeLines() {
        AppLog.debug("PipeLineManager", "startAsyncApplicationPipeLine");
        Map<String, List<String>> pipeMap = ModuleConfig.getInstance().getPipeLines();

        if (pipeMap != null && pipeMap.get("PIPE_LINE_APPLICATION_ASYNC") != null) {
            runAsyncPipeLines(pipeMap.get("PIPE_LINE_APPLICATION_ASYNC"));
        }
    }

    public static void startSyncPipeLines() {
        AppLog.debug("PipeLineManager", "startSyncApplicationPipeLine");
        Map<String, List<String>> pipeMap = ModuleConfig.getInstance().getPipeLines();

        if (pipeMap != null && pipeMap.get("PIPE_LINE_APPLICATION_SYNC") != null) {
            runSyncPipeLines(pipeMap.get("PIPE_LINE_APPLICATION_SYNC"));
        }
    }

     public static void startTabLauncherPipeLines() {
        AppLog.debug("PipeLineManager", "startTabLauncherPipeLine");

        if (tabLauncherStarted) {
            AppLog.error("PipeLineManager", "startTabLauncherPipeLine has started, return");
            return;
        }

        tabLauncherStarted = true;
        Map<String, List<String>> pipeMap = ModuleConfig.getInstance().getPipeLines();

        if (pipeMap != null && pipeMap.get("PIPE_LINE_TAB_LAUNCHER_STARTED") != null) {
            runAsyncPipeLines(pipeMap.get("PIPE_LINE_TAB_LAUNCHER_STARTED"));
        }
    }

     private static void runAsyncPipeLines(List<String> pipeLines) {
        for (String pipeLine : pipeLines) {
            try {
                // The class is loaded and instantiated here on the calling thread, so its
                // constructor runs before submission even on the async path; only the run call
                // sits inside the submitted task.
                final Class pipeLineCls = AppShell.class.getClassLoader().loadClass(pipeLine);
                final Object instance = pipeLineCls.newInstance();
                // Classes that are not AbstractPipeLineRunnable are logged and skipped. Any
                // Throwable from loading or instantiating is logged, and the loop moves to the
                // next name, so one bad entry does not stop the rest.
                if (instance instanceof AbstractPipeLineRunnable) {
                    PipeLineExecutor.getInstance().submitAsync(new PipeLineExecutor.PipeLineTask(pipeLine) {
                        @Override
                        public void run() {
                            AbstractPipeLineRunnable pipeLineRunnable = (AbstractPipeLineRunnable) instance;
                            pipeLineRunnable.run();
                        }
                    });
                } else {
                    AppLog.error("PipeLineManager", "pipeLine is not AbstractPipeLineRunnable: " + pipeLine);
                }
            } catch (Throwable ex) {
                AppLog.error("PipeLineManager", "Load pipe line failed: " + pipeLine + ", " + ex);
            }
        }
    }

    private static void runSyncPipeLines(List<String> pipeLines) {
        for (String pipeLine : pipeLines) {
            try {
                final Class pipeLineCls = AppShell.class.getClassLoader().loadClass(pipeLine);
                final Object instance = pipeLineCls.newInstance();
                if (instance instanceof AbstractPipeLineRunnable) {
                    // Works like the async path, except that the task goes to submitSync; each
                    // task carries its class name.
                    PipeLineExecutor.getInstance().submitSync(new PipeLineExecutor.PipeLineTask(pipeLine) {

                        @Override
                        public void run() {
                            AbstractPipeLineRunnable pipeLineRunnable = (AbstractPipeLineRunnable) instance;
                            pipeLineRunnable.run();
                        }
                    });
                } else {
                    AppLog.error("PipeLineManager", "pipeLine is not AbstractPipeLineRunnable: " + pipeLine);
                }
            } catch (Throwable ex) {
                AppLog.error("PipeLineManager", "Load pipe line failed: " + pipeLine + ", " + ex);
            }
        }
    }
}
