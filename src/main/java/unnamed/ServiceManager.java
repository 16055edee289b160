package unnamed;

/**
 * The service registry under its other name: see MicroServiceManager.
 */
public class ServiceManager extends MicroServiceManager {
}
