/*
 * Wraps an array as a fixed-size List backed by that array, so set writes through to the array and
 * add or remove throw.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

class ArrayUtils {
  static <T> List<T> toList(T[] array) {
    return Arrays.asList(array);
  }
}
