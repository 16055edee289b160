// Stand-in for the vendor's cloud: an API failure (error code and human message) raised by a handler.
package standin;

public class CloudException extends Exception {
    private final String code;

    public CloudException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
