/*
 * Shows a strip of video frame bitmaps in a RecyclerView, one image per item, with frames appended
 * as they arrive and bound by position in insertion order. Each item is sized so that ten of them
 * span VideoTrimmerUtil.VIDEO_FRAMES_WIDTH.
 */
package com.dalvenix.mojoo.ui.custom.videotrimmer;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.utils.VideoTrimmerUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoTrimmerAdapter extends RecyclerView.Adapter {

    private LayoutInflater mInflater;
    private List<Bitmap> mBitmaps = new ArrayList<>();
    private Context context;

    public VideoTrimmerAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Each append calls notifyDataSetChanged, so every visible item is rebound for every frame
     * added.
     */
    public void addBitmaps(Bitmap bitmap) {
        mBitmaps.add(bitmap);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mBitmaps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ImageViewHolder) holder).mVideoCover.setImageBitmap(mBitmaps.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_video_trimmer_layout, parent, false);
        ImageViewHolder imageViewHolder = new ImageViewHolder(itemView);
        imageViewHolder.mVideoCover = itemView.findViewById(R.id.iv_trimmer_video_item);
        // 设置背景宽度
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageViewHolder.mVideoCover.getLayoutParams();
        // Integer division truncates, e.g. a frames width of 1005 gives items 100 px wide.
        lp.width = VideoTrimmerUtil.VIDEO_FRAMES_WIDTH / 10;
        imageViewHolder.mVideoCover.setLayoutParams(lp);
        return imageViewHolder;
    }

    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView mVideoCover;

        public ImageViewHolder(View view) {
            super(view);
        }
    }
}
