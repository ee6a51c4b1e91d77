package com.dalvenix.mojoo.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.Common;
import com.dalvenix.mojoo.data.model.Design;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Shows saved stories in a grid, loading each thumbnail with Glide and showing edit and play icons
 * by item type. A design with id -1 is a file on disk whose thumbnail is looked up in two thumb
 * folders before the file itself is loaded; other designs load their own thumbnail and can be
 * edited. Taps are wired to listener objects built from this adapter and the design. The static
 * dispatch methods give code outside the class access to the private handlers, which forward to
 * OnMyStoriesClickListener.
 */
public class MyStoriesAdapter extends RecyclerView.Adapter<MyStoriesAdapter.ViewHolder> {
    private final Context context;
    /**
     * Null until setFiles is called; getItemCount treats null as an empty list.
     */
    private List<Design> mDesignList;
    private final OnMyStoriesClickListener onMyStoriesClickListener;

    public MyStoriesAdapter(Context context, OnMyStoriesClickListener onMyStoriesClickListener) {
        this.context = context;
        this.onMyStoriesClickListener = onMyStoriesClickListener;
    }

    /**
     * Static entry points to the private handlers, with the adapter passed explicitly.
     */
    public static void dispatchStoryOption(MyStoriesAdapter adapter, Design design, View view) {
        adapter.handleStoryOption(design, view);
    }

    public static void dispatchStoryClick(MyStoriesAdapter adapter, Design design, View view) {
        adapter.handleStoryClick(design, view);
    }

    @Override
    public int getItemCount() {
        return mDesignList == null ? 0 : mDesignList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageStory;
        ImageView ivStoryOption;
        ImageView imgEdit;
        ImageView imgVideo;
        ProgressBar pbLoad;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageStory = itemView.findViewById(R.id.imgStory);
            imgEdit = itemView.findViewById(R.id.imgEdit);
            imgVideo = itemView.findViewById(R.id.imgPlay);
            pbLoad = itemView.findViewById(R.id.pbloadding);
            ivStoryOption = itemView.findViewById(R.id.ivStoryOptions);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyStoriesAdapter.ViewHolder holder, int position) {
        Design d = mDesignList.get(position);
        // id -1 marks an exported file on disk rather than an editable design
        if (d.getIdDesign().longValue() == -1L) {
            String filePath = d.getImageThumb();
            File file = new File(filePath);
            String fileName = file.getName();
            // Drops the last four characters, which assumes a three-letter extension: "story1.mp4"
            // gives "story1", and the lookup is for "story1.jpeg".
            String fileNameWithoutExtension = fileName.substring(0, fileName.length() - 4);
            String folderThumb = Common.FOLDER_STORY + File.separator + "Mojo.thumb" + File.separator + fileNameWithoutExtension + ".jpeg";
            File fileFolder = new File(folderThumb);
            // Lookup order is the Mojo.thumb folder under the story folder, then the app's private
            // thumb folder, then the original file.
            if(fileFolder.exists()){
                Glide.with(context).load(fileFolder).into(holder.imageStory);
            }else {
                String folderThumbApp = App.getInstance().getFilesDir() + File.separator + Common.FILE_THUMB_DESIGN;
                File folderThumbApps = new File(folderThumbApp);
                String folderThumbAppFile = folderThumbApps.getPath() + File.separator + fileNameWithoutExtension + ".jpeg";
                File fileFolderApp = new File(folderThumbAppFile);
                if (fileFolderApp.exists()){
                    Glide.with(context).load(fileFolderApp).into(holder.imageStory);
                }else {
                    Glide.with(context).load(file).into(holder.imageStory);
                }
            }
            // Only .mp4 files get the play icon, and exported files never show the edit icon.
            if(d.getImageThumb().endsWith(".mp4")){
                holder.imgVideo.setVisibility(View.VISIBLE);
            }else {
                holder.imgVideo.setVisibility(View.GONE);
            }
            holder.imgEdit.setVisibility(View.GONE);
        }else {
            // For editable designs the play icon shows unless the design is a post type.
            if (d.isPostType()) {
                holder.imgVideo.setVisibility(View.GONE);
            }else{
                holder.imgVideo.setVisibility(View.VISIBLE);
            }
            holder.imgEdit.setVisibility(View.VISIBLE);
            Glide.with(context).load(d.getImageThumb()).into(holder.imageStory);
        }

        // The cast requires the RecyclerView to use a GridLayoutManager and throws
        // ClassCastException otherwise.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();

        // Adds space below the last items. With an even count the last two positions get _60sdp,
        // so 6 items give positions 4 and 5. With an odd count only the last position gets 300
        // pixels.
        if (mDesignList.size() % 2 == 0) {
            if (position >= mDesignList.size() - 2) {
                layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen._60sdp);
                holder.itemView.setLayoutParams(layoutParams);
            }
        } else {
            if (position == mDesignList.size() - 1) {
                layoutParams.bottomMargin = 300;
                holder.itemView.setLayoutParams(layoutParams);
            }
        }

        holder.itemView.setOnClickListener(new LogoMyStoriesClickListener(this, d, 1));
        holder.ivStoryOption.setOnClickListener(new MultiClickListener(this, d, 0));
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setFiles(List<Design> designList) {
        this.mDesignList = designList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyStoriesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_stories_videos, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull @NotNull MyStoriesAdapter.ViewHolder holder) {
        super.onViewRecycled(holder);

        // Binding only ever adds the margin, so a reused holder is reset here; otherwise a middle
        // item could keep the extra space.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.bottomMargin = 0;
        holder.itemView.setLayoutParams(layoutParams);
    }

    private void handleStoryClick(Design design, View v) {
        // A design with no thumbnail path is not reported, and isVideo is true when the path ends
        // in .mp4.
        if (onMyStoriesClickListener != null && design.getImageThumb() != null) {
            onMyStoriesClickListener.onMyStoryClick(design, design.getImageThumb().endsWith(".mp4"));
        }
    }

    private void handleStoryOption(Design design, View v) {
        if (onMyStoriesClickListener != null) {
            onMyStoriesClickListener.onStoryOptionClick(design);
        }
    }

    public interface OnMyStoriesClickListener {
        void onMyStoryClick(Design design, boolean isVideo);
        void onStoryOptionClick(Design design);
    }
}
