package com.zalribex.media;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * Where a scene's video comes from; it hands itself to the platform's player and metadata reader.
 */
public interface MediaSource {

    void setDataSourceTo(android.media.MediaPlayer player) throws IOException;

    void setDataSourceTo(MediaMetadataRetriever retriever);
}
