// Stand-in for the com.zhy.mediaplayer_exo player wrapper: the playback notification setting handed to
// MediaPlayerService.init; this stand-in posts no notification, so it only keeps its context. Not the wrapper's code.
package com.zhy.mediaplayer_exo.playermanager.notification;

import android.content.Context;

public class DefaultNotification {
    private final Context context;

    private DefaultNotification(Context context) {
        this.context = context;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public DefaultNotification build() {
            return new DefaultNotification(context);
        }
    }
}
