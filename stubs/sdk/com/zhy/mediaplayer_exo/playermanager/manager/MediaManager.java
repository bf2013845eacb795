// Stand-in for the com.zhy.mediaplayer_exo player wrapper: owns the shared ExoPlayer and its playlist. Not the wrapper's code.
package com.zhy.mediaplayer_exo.playermanager.manager;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.zhy.mediaplayer_exo.playermanager.PlaylistItem;

public final class MediaManager {
    public static final MediaManager INSTANCE = new MediaManager();

    private ExoPlayer player;
    /** Set by stop(): the caller may still release the stopped player, and the next init makes a new one. */
    private boolean stopped;

    private MediaManager() {
    }

    /** Called by MediaPlayerService.init, on the main thread: makes the player unless a live one exists. */
    public void init(Context context) {
        if (player == null || stopped) {
            player = new ExoPlayer.Builder(context.getApplicationContext()).build();
            stopped = false;
        }
    }

    /** Called by MediaPlayerService.stop: stops playback and empties the playlist. */
    public void stop() {
        if (player != null && !stopped) {
            player.stop();
            player.clearMediaItems();
            stopped = true;
        }
    }

    /** The shared player; null before the first init. */
    public ExoPlayer getSimpleExoPlayer() {
        return player;
    }

    /** Appends the item (id, url, title and intro) to the playlist and prepares it for playback. */
    public void addMediaItem(PlaylistItem item) {
        if (player == null) {
            throw new IllegalStateException("MediaPlayerService.init has not been called");
        }
        player.addMediaItem(new MediaItem.Builder().setMediaId(String.valueOf(item.getId())).setUri(item.getMediaUrl())
                .setMediaMetadata(new MediaMetadata.Builder().setTitle(item.getTitle()).setDescription(item.getIntro()).build())
                .build());
        player.prepare();
    }
}
