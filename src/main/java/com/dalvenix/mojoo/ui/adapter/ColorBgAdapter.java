/*
 * Lists background choices in one of two modes, chosen by constructor: an int array of colors or a
 * list of image or video paths. Position 0 is always the add button. In color mode, position 1 is
 * a current-color tile and colors start at position 2; in path mode, paths start at position 1. A
 * tap reports the choice to the listener and moves the highlight, which is tracked by the id index
 * in color mode and by matching bgSelect in path mode. disableClick silences every tap, and
 * isVideo decides whether a path is reported as an image or a video.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvenix.mojoo.R;

import java.util.List;
import java.util.Objects;

public class ColorBgAdapter extends RecyclerView.Adapter<ColorBgAdapter.ViewHolder> {

    private final Context context;
    /**
     * Color-mode data; each constructor sets only one of colors1 and colors, so the other stays
     * null and selects the mode.
     */
    private int[] colors1;
    private List<String> colors;
    private boolean disableClick;
    private boolean isVideo;

    public interface OnColorAdapterListener {
        void onColorSelect(int color);

        void onCancelColor();

        void onChooseColor();

        void onDeleteColor();

        void onImageSelect(String pathImage);

        void onSelectVideo(String pathVideo);

    }

    private final
    OnColorAdapterListener onColorAdapterListener;
    /**
     * Adapter position of the highlighted tile, -1 when none; the previous value is also redrawn
     * through notifyItemChanged when the highlight moves.
     */
    int id = -1;
    /**
     * Path chosen as the background; path tiles show their circle when their path equals this one.
     */
    private String bgSelect = "";

    public ColorBgAdapter(Context context, List<String> colors, OnColorAdapterListener onColorAdapterListener) {
        this.context = context;
        this.colors = colors;
        this.onColorAdapterListener = onColorAdapterListener;

    }

    public ColorBgAdapter(Context context, int[] colors1, OnColorAdapterListener onColorAdapterListener) {
        this.context = context;
        this.colors1 = colors1;
        this.onColorAdapterListener = onColorAdapterListener;
    }

    public int getId() {
        return id;
    }
    public boolean isDisableClick() {
        return disableClick;
    }

    public void setDisableClick(boolean disableClick) {
        this.disableClick = disableClick;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setId(int id) {
        this.id = id;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setBgSelect(String bgSelect) {
        this.bgSelect = bgSelect;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.color_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Position 0 shows only the add icon; its tap is handled by the imgCircle listener below.
        if (position == 0) {
            holder.imgCircle.setVisibility(View.VISIBLE);
            holder.imgCircle.setImageResource(R.drawable.ic_add_bg);
            holder.imgColor.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            // In color mode, position 1 shows the current-color image, and tapping its circle asks
            // the listener to choose a color.
            if (colors1 != null) {
                holder.imgCircle.setVisibility(View.VISIBLE);
                holder.imgCircle.setImageResource(R.drawable.img_current_color);
                holder.imgColor.setVisibility(View.INVISIBLE);
            }
            // In path mode, position 1 is the first path, colors.get(0), and its circle marks it
            // as selected when it equals bgSelect.
            if (colors != null) {
                holder.imgBg.setVisibility(View.VISIBLE);
                Glide.with(holder.itemView.getContext()).load(colors.get(0)).into(holder.imgBg);
                if (Objects.equals(bgSelect, colors.get(0))) {
                    holder.imgCircle.setVisibility(View.VISIBLE);
                } else {
                    holder.imgCircle.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            holder.imgColor.setVisibility(View.VISIBLE);
            if (colors1 != null) {
                // Color tiles are offset by two: five colors give seven rows, and position 6 shows
                // colors1[4].
                holder.imgColor.setCardBackgroundColor(colors1[position - 2]);
            } else {
                holder.imgBg.setVisibility(View.VISIBLE);
                // Paths are offset by one: three paths give four rows, and position 3 loads
                // colors.get(2).
                Glide.with(holder.itemView.getContext()).load(colors.get(position - 1)).into(holder.imgBg);

            }
            // On these tiles imgCircle works as the selection mark.
            if ((colors != null && Objects.equals(bgSelect, colors.get(position - 1)))
                    || (colors1 != null && id == position)) {
                holder.imgCircle.setVisibility(View.VISIBLE);
            } else {
                holder.imgCircle.setVisibility(View.INVISIBLE);
            }
        }
        // The listener hears the choice first; then the previous tile at id and the new one are
        // redrawn so the circle moves.
        holder.imgColor.setOnClickListener(v -> {
            if (!disableClick) {
                if (onColorAdapterListener != null) {
                    if (colors1 != null) {
                        onColorAdapterListener.onColorSelect(colors1[position - 2]);

                    } else if (colors != null) {
                        // onCancelColor comes before the path report in both the image and the
                        // video case.
                        if (!isVideo) {
                            onColorAdapterListener.onCancelColor();
                            onColorAdapterListener.onImageSelect(colors.get(position - 1));
                        } else {
                            onColorAdapterListener.onCancelColor();
                            onColorAdapterListener.onSelectVideo(colors.get(position - 1));

                        }
                    }
                    // id is updated in path mode too, although path tiles decide their highlight
                    // from bgSelect.
                    if (id != -1) {
                        notifyItemChanged(id);
                    }
                    if (id != position) {
                        id = position;
                        notifyItemChanged(position);
                    }

                }
            }
        });
        holder.imgCircle.setOnClickListener(v -> {
            if (!disableClick) {
                if (onColorAdapterListener != null) {
                    // Circle taps act only at positions 0 and 1; on other tiles the circle is only
                    // a mark.
                    if (position == 0) {
                        onColorAdapterListener.onCancelColor();
                        onColorAdapterListener.onDeleteColor();

                    } else if (position == 1) {
                        onColorAdapterListener.onChooseColor();

                    }
                }
            }
        });
        // Marks the holder non-recyclable so RecyclerView does not reuse it for another position.
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        // Path mode counts the add button plus each path; color mode counts the add button, the
        // current-color tile and each color.
        if (colors != null) {
            return colors.size()+1;
        }
        return colors1.length + 2;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgBg;
        CardView imgColor;
        ImageView imgCircle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgBg = itemView.findViewById(R.id.imgBg);
            imgColor = itemView.findViewById(R.id.imgColor);
            imgCircle = itemView.findViewById(R.id.imgCircle);
        }
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        colors1 = null;

        colors = null;
    }
}
