/* Stand-in for the Aria download library fork (not served as the app calls it): the m3u8 part of a
 * download: number of segments and how many are done. */
package com.arialyy.aria.core.download;

public class M3U8Entity {
    int peerNum;
    int peerIndex;
    String mediaPlaylistUrl;
    boolean generateIndexFile;
    boolean merge;

    public int getPeerNum() {
        return peerNum;
    }

    public int getPeerIndex() {
        return peerIndex;
    }
}
