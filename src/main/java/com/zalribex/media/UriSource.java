package com.zalribex.media;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.IOException;

/**
 * A video named by a Uri: a content Uri, or a plain file path parsed into one.
 */
public class UriSource implements MediaSource {

    private final Context context;
    private final Uri uri;

    public UriSource(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public void setDataSourceTo(android.media.MediaPlayer player) throws IOException {
        player.setDataSource(context, uri);
    }

    @Override
    public void setDataSourceTo(MediaMetadataRetriever retriever) {
        retriever.setDataSource(context, uri);
    }
}
