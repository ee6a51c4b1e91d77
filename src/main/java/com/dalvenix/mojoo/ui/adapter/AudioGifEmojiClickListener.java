package com.dalvenix.mojoo.ui.adapter;

import android.view.View;

import com.giphy.sdk.ui.views.GPHEmojiDrawer;

/**
 * Type 0 calls the audio stop handler. Every other value goes to GPHEmojiDrawer, so receiver must
 * match the type chosen.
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
            default:
                GPHEmojiDrawer.a((GPHEmojiDrawer) this.receiver, this.position, view);
                return;
        }
    }
}
