// Stand-in for the wkvideoplayer library's MediaController (no registry serves the library): the page types only.
package com.android.tedcoder.wkvideoplayer.view;

/** The player's controls; {@code a} is the page type: shrunk in the page or expanded to the screen. */
public class MediaController {

    public enum a {
        SHRINK, EXPAND
    }
}
