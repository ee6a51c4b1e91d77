/*
 * Shows one horizontal row of image-slot thumbnails and turns taps on them into editor actions.
 * Each bound item is a BaseMojooView. An empty media path marks an empty slot, which gets a
 * placeholder and a plus icon; otherwise the slot's media is loaded with Glide. Both click
 * handlers reach into the EditImageView behind the listener and call its template view, list-type
 * view and this adapter. The one selected row is tracked in positionSelect, and every selection
 * change triggers a full rebind.
 */
package com.dalvenix.mojoo.ui.adapter;

import common.EditTypeUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.ui.custom.edit.EditImageView;
import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.image.view.MojooImageView;

import java.util.ArrayList;

public class ImageThumbAdapter extends RecyclerView.Adapter<ImageThumbAdapter.ViewHolder> {
    private final Context context;
    private final OnImageThumbClickListener onImageThumbClickListener;
    private ArrayList<BaseMojooView> imageViews;
    /**
     * Index of the highlighted thumb; -1 matches no adapter position, so nothing is highlighted
     * until a selection is set.
     */
    private int positionSelect = -1;

    public ImageThumbAdapter(Context context,
                             ArrayList<BaseMojooView> imageViews,
                             OnImageThumbClickListener onImageThumbClickListener) {
        this.context = context;
        this.imageViews = imageViews;
        this.onImageThumbClickListener = onImageThumbClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can be attached before any slots exist.
        if (imageViews != null) {
            return imageViews.size();
        }
        return 0;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setImageViews(ArrayList<BaseMojooView> imageViews,
                              int positionSelect) {
        // The list and the selection are replaced together, and then every row is rebound so no
        // stale highlight survives.
        this.imageViews = imageViews;
        this.positionSelect = positionSelect;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setPositionSelect(int position) {
        this.positionSelect = position;
        // Rebinding everything redraws both the previously selected row and the new one.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BaseMojooView baseMojooView = imageViews.get(position);

        // Empty-slot branch: the item must be a MojooImageView here, because its image view's
        // current drawable is loaded as the preview.
        if (baseMojooView.getCurrentPathMedia().equals("")) {
            holder.thumb.setBackgroundResource(R.drawable.bg_zz_thumb);
            holder.plus.setVisibility(View.VISIBLE);
            Glide.with(context).load(((MojooImageView) baseMojooView).getImageView()
                    .getDrawable()).apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.thumb);
        } else {
            // Holders are recycled, so the placeholder background a previous empty slot set has to
            // be cleared.
            holder.thumb.setBackgroundColor(0);
            Glide.with(context).load(baseMojooView.getCurrentPathMedia()).into(holder.thumb);
            holder.plus.setVisibility(View.GONE);
        }

        // Visibility is set in both directions because a recycled holder may still show another
        // row's highlight.
        if (positionSelect == position) {
            holder.selected.setVisibility(View.VISIBLE);
        } else {
            holder.selected.setVisibility(View.GONE);
        }

        // Selects the thumb, or picks media for an empty slot
        holder.itemView.setOnClickListener((v) -> {
            if (onImageThumbClickListener != null) {
                // Both handlers require the listener given to the constructor to be an
                // EditImageView.ImageThumbClickListener, because they cast it before use.
                EditImageView.ImageThumbClickListener listener =
                        (EditImageView.ImageThumbClickListener) onImageThumbClickListener;
                boolean isEmpty = baseMojooView.getCurrentPathMedia().equals("");
                EditImageView editImageView = listener.this$0;
                if (isEmpty) {
                    editImageView.templateView.pickMedia(baseMojooView, false);
                } else {
                    // Keeps the editor's own index and this adapter's highlight in step before
                    // making the item the current view.
                    editImageView.positionSelect = position;
                    editImageView.imageThumbAdapter.setPositionSelect(position);
                    editImageView.templateView.setCurrentMojooView(baseMojooView);
                    // Which edit types are offered depends on whether the image's animation object
                    // has an animation.
                    if (((MojooImageView) baseMojooView).getJsImageAnimate().hasAnimation) {
                        editImageView.listTypeEditView.setListTypeEdit(
                                EditTypeUtils.getListTypeEdit(editImageView.getContext(), true));
                    } else {
                        editImageView.listTypeEditView.setListTypeEdit(
                                EditTypeUtils.getListTypeEdit(editImageView.getContext(), false));
                    }
                }
            }
        });

        // Picks media for an empty slot, or replaces the media of this slot
        holder.replace.setOnClickListener((v) -> {
            if (onImageThumbClickListener != null) {
                EditImageView.ImageThumbClickListener listener =
                        (EditImageView.ImageThumbClickListener) onImageThumbClickListener;
                boolean isEmpty = baseMojooView.getCurrentPathMedia().equals("");
                EditImageView editImageView = listener.this$0;
                if (isEmpty) {
                    editImageView.templateView.pickMedia(baseMojooView, false);
                } else {
                    // Replacing uses the editor's own list at this position, not the bound item,
                    // and passes true where the empty-slot case passes false.
                    ArrayList<BaseMojooView> images = editImageView.imageViews;
                    // The size check avoids indexing into an empty or null editor list.
                    if (images != null && images.size() > 0) {
                        editImageView.templateView.pickMedia(editImageView.imageViews.get(position), true);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, because RecyclerView attaches the returned
        // view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_thumb, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Declares no methods; the click handlers use it only as a cast target.
     */
    public interface OnImageThumbClickListener {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView thumb;
        View selected;

        AppCompatImageView replace;
        AppCompatImageView plus;

        /**
         * Child views are looked up once per inflated row and reused on every bind.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumb);
            selected = itemView.findViewById(androidx.navigation.ui.R.id.selected);
            replace = itemView.findViewById(R.id.preview_replace);
            plus = itemView.findViewById(R.id.plus);
        }

    }
}
