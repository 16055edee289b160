// Stand-in for the Fragmentation library's exception hook (me.yokeyword:fragmentation, not on Maven Central).
package me.yokeyword.fragmentation.helper;

/** Receives the exceptions that the fragment stack catches instead of throwing them. */
public interface ExceptionHandler {
    void onException(Exception e);
}
