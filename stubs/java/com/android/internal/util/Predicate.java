// Stand-in for the Android framework's internal Predicate, which newer Android versions no longer ship: the image
// loader of React Native 0.53 (Fresco 1.3.0) names it for its memory caches' look-ups and removals by key.
package com.android.internal.util;

/** Tells whether a value is chosen. */
public interface Predicate<T> {
    boolean apply(T t);
}
