package unnamed;

/**
 * A service of the app, handed out by MicroServiceManager under the name of the interface
 * (abstract class) it implements.
 */
public abstract class BaseService {

    /** Called when the registry drops the service. */
    public void onDestroy() {
    }
}
