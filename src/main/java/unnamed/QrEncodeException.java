package unnamed;

/** A text could not be drawn as a QR code. */
public class QrEncodeException extends Exception {
    public QrEncodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
