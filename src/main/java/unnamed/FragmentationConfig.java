/*
 * Holds a process-wide configuration with a debug flag, a level and an exception handler, built
 * from a Builder. getInstance creates it lazily with double-checked locking on the volatile field,
 * using a default Builder, so debug is false, the level is 0 and the handler is null.
 */
package unnamed;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class FragmentationConfig {
    private int level = 2;

    private boolean debug;

    private ExceptionHandler exceptionHandler;

    FragmentationConfig(Builder builder) {
        debug = builder.debug;
        // The builder's level is kept only in debug mode; otherwise the level is forced to 0.
        if (debug) {
            level = builder.level;
        } else {
            level = 0;
        }
        exceptionHandler = builder.exceptionHandler;
    }

    static volatile FragmentationConfig instance = null;

    public static FragmentationConfig getInstance() {
        if (instance == null) {
            synchronized (FragmentationConfig.class) {
                if (instance == null) {
                    instance = new FragmentationConfig(new Builder());
                }
            }
        }
        return instance;
    }

    public ExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }

    public int getLevel() {
        return level;
    }

    public static class Builder {
        private boolean debug;
        private int level;
        private ExceptionHandler exceptionHandler;
    }
}
