// Stand-in for DSBridge's completion handler: how a native method answers the web page that called it.
package wendu.dsbridge;

public interface CompletionHandler<T> {

    /** Answers the call with a value (obfuscated name of complete(T)). */
    void a(T retValue);

    /** Answers the call with no value. */
    void complete();
}
