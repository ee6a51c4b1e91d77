/*
 * Dispatches a click from a list row to one of three static holder handlers, passing the holder, a
 * position, two extra arguments and the clicked view. Each constructor fixes the type and stores
 * its arguments in a set order, so the casts in onClick always match the handler that type
 * selects. Type 0 handles a GIF category, 1 a server music thumbnail, and 2 a template's music
 * action.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.data.model.Audio;
import com.dalvenix.mojoo.data.model.Template;

public final class GifServerTemplateClickListener implements android.view.View.OnClickListener {
    // Selects which handler onClick dispatches to.
    public final int type;
    public final RecyclerView.ViewHolder holder;
    public final Object firstArgument;
    public final Object secondArgument;
    public final int position;

    /**
     * Type 0: the adapter goes in the first argument slot and the category String in the second.
     */
    public GifServerTemplateClickListener(GifCategoryAdapter.ViewHolder viewHolder, int position, GifCategoryAdapter gifCategoryAdapter, String category) {
        this.type = 0;
        this.holder = viewHolder;
        this.position = position;
        this.firstArgument = gifCategoryAdapter;
        this.secondArgument = category;
    }

    /**
     * Type 2: the template is the first argument and the Context the second.
     */
    public GifServerTemplateClickListener(TemplatePagingAdapter.ItemTemplateHolder itemTemplateHolder, Template template, int position, Context context) {
        this.type = 2;
        this.holder = itemTemplateHolder;
        this.firstArgument = template;
        this.position = position;
        this.secondArgument = context;
    }

    /**
     * Type 1: the Audio is the first argument and the adapter the second.
     */
    public GifServerTemplateClickListener(ShowMusicServerAdapter.ViewHolder viewHolder, Audio audio, ShowMusicServerAdapter showMusicServerAdapter, int position) {
        this.type = 1;
        this.holder = viewHolder;
        this.firstArgument = audio;
        this.secondArgument = showMusicServerAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                GifCategoryAdapter gifCategoryAdapter = (GifCategoryAdapter) this.firstArgument;
                String category = (String) this.secondArgument;
                GifCategoryAdapter.ViewHolder.onCategoryClick((GifCategoryAdapter.ViewHolder) this.holder, this.position, gifCategoryAdapter, category, view);
                return;
            case 1:
                ShowMusicServerAdapter showMusicServerAdapter = (ShowMusicServerAdapter) this.secondArgument;
                ShowMusicServerAdapter.ViewHolder.onThumbClick((ShowMusicServerAdapter.ViewHolder) this.holder, (Audio) this.firstArgument, showMusicServerAdapter, this.position, view);
                return;
            // Only the type 2 constructor leads here, so the second argument is a Context.
            default:
                Context context = (Context) this.secondArgument;
                TemplatePagingAdapter.ItemTemplateHolder.handleMusicClick((TemplatePagingAdapter.ItemTemplateHolder) this.holder, (Template) this.firstArgument, this.position, context, view);
                return;
        }
    }
}
