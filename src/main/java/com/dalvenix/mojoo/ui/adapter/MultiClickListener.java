/*
 * One View.OnClickListener routes clicks by kind: 0 goes to MyStoriesAdapter's story-option
 * dispatch with a Design, 1 to StickerAdapter's sticker click with a String, and any other value
 * to LanguagesFragment's language selection with a Language. target and payload are cast only when
 * a click happens, so types that don't match their kind throw ClassCastException then.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.view.View;

import com.dalvenix.mojoo.common.models.Language;
import com.dalvenix.mojoo.data.model.Design;
import com.dalvenix.mojoo.ui.main.languages.LanguagesFragment;

public final class MultiClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object payload;

    public MultiClickListener(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                MyStoriesAdapter.dispatchStoryOption((MyStoriesAdapter) target, (Design) payload, view);
                break;
            }
            case 1: {
                StickerAdapter.onStickerClick((StickerAdapter) target, (String) payload, view);
                break;
            }
            default: {
                LanguagesFragment.onLanguageSelected((LanguagesFragment) target, (Language) payload, view);
                break;
            }
        }
    }
}
