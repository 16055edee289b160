/*
 * Returns a random UUID with its hyphens removed, giving 32 hex characters.
 */
package unnamed;

import java.util.UUID;

public class UuidGenerator {
    public static String generateUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
