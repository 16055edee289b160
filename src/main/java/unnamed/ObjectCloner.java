/*
 * Makes a deep copy of an object by writing it with Java serialization into an in-memory byte
 * array and reading it back. The copy shares no object graph with the input.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectCloner {

    /**
     * Every object reachable from the argument must be Serializable. Any write or class-lookup
     * failure is rethrown wrapped in a RuntimeException.
     */
    public static <T> T deepCopy(T object) throws RuntimeException {
        ObjectOutputStream oos = null;
        ObjectInputStream ois = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            // The flush pushes buffered block data into bos before its bytes are taken, so the
            // reader sees the complete stream.
            oos.flush();
            ois = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
            return (T) ois.readObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // Close failures are only printed, so they never replace the returned copy or the
            // thrown exception.
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
