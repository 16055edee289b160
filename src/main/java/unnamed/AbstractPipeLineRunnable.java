package unnamed;

/**
 * A start-up step that ModuleConfig names in one of its pipe lines.
 */
public abstract class AbstractPipeLineRunnable implements Runnable {
}
