// Stand-in for the com.zhy.mediaplayer_exo player wrapper: starts and stops the shared ExoPlayer held by MediaManager
// (no Android Service and no notification here). Not the wrapper's code.
package com.zhy.mediaplayer_exo.playermanager;

import android.app.Application;
import android.content.Context;

import com.zhy.mediaplayer_exo.playermanager.manager.MediaManager;
import com.zhy.mediaplayer_exo.playermanager.notification.DefaultNotification;

public final class MediaPlayerService {
    public static final MediaPlayerService INSTANCE = new MediaPlayerService();

    private MediaPlayerService() {
    }

    /** option is a number the callers pass (5); this stand-in has no use for it. */
    public void init(Application application, int option, DefaultNotification notification) {
        MediaManager.INSTANCE.init(application);
    }

    public void stop(Context context) {
        MediaManager.INSTANCE.stop();
    }
}
