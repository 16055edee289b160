/*
 * Unchecked exception, so throwing it needs no throws clause.
 */
package unnamed;

public class AppRuntimeException extends RuntimeException {
    public AppRuntimeException() {
    }

    public AppRuntimeException(String message) {
        super(message);
    }
}
