// Stand-in for the com.zhy.mediaplayer_exo player wrapper: one entry of the playlist; not the wrapper's code.
package com.zhy.mediaplayer_exo.playermanager;

public interface PlaylistItem {
    long getId();

    String getIntro();

    String getMediaUrl();

    void setMediaUrl(String mediaUrl);

    String getCoverUrl();

    String getDownloadFileUri();

    boolean getIsdownload();

    String getTitle();
}
