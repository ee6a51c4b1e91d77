package com.dalvenix.mojoo.ui.adapter;

import android.view.View;

/**
 * Type 0 calls the audio stop handler, with an AudioAdapter receiver; other types do nothing.
 */
public final class AudioGifEmojiClickListener implements android.view.View.OnClickListener {
    // Selects which handler onClick dispatches to.
    public final int type;
    /**
     * Fixed when the listener is built, not re-read at click time.
     */
    public final int position;
    public final Object receiver;

    public AudioGifEmojiClickListener(Object receiver, int position, int type) {
        this.type = type;
        this.receiver = receiver;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AudioAdapter.onAudioStopClick((AudioAdapter) this.receiver, this.position, view);
                return;
        }
    }
}
