/*
 * Provides a two-page pager: page 0 lists video files and page 1 lists image files, each as a
 * two-column grid of MyStoriesAdapter items, with a message shown when the list is empty. A tap in
 * a grid passes the page index to openStoryDetail, which turns it into the isVideo flag for the
 * listener. The setters replace a list and call notifyDataSetChanged, and because getItemPosition
 * always answers POSITION_NONE, every page is then destroyed and rebuilt from the current lists.
 */
package com.dalvenix.mojoo.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.dalvenix.mojoo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ViewPagerMyStoryAdapter extends PagerAdapter {
    /**
     * Holds the index of the page most recently built by instantiateItem, or the value last given
     * to setPosition.
     */
    private int position = 0;
    private final MyStoryClickListener onMyStoryClickListener;
    private final Activity context;
    private final LayoutInflater inflater;
    private ArrayList<File> mFilesImage = new ArrayList<>();
    private ArrayList<File> mFilesVideos = new ArrayList<>();

    public ViewPagerMyStoryAdapter(Activity context, MyStoryClickListener onMyStoryClickListener) {
        this.context = context;
        this.onMyStoryClickListener = onMyStoryClickListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and recreate every existing page on
        // notifyDataSetChanged; without it, new file lists would not appear in pages that are
        // already built.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_viewpager, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        TextView tvMess = view.findViewById(R.id.tvMess);
        ArrayList<File> filesCurrent;
        // This is overwritten on each build, so when a neighbouring page is built ahead of time it
        // may name a page other than the one on screen.
        this.position = position;
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (position == 0) {
            filesCurrent = mFilesVideos;
            if (filesCurrent.size() == 0) {
                tvMess.setVisibility(View.VISIBLE);
                tvMess.setText(R.string.no_video);
            } else {
                tvMess.setVisibility(View.GONE);
            }
        } else {
            filesCurrent = mFilesImage;
            if (filesCurrent.size() == 0) {
                tvMess.setVisibility(View.VISIBLE);
                tvMess.setText(context.getString(R.string.no_image));
            } else {
                tvMess.setVisibility(View.GONE);
            }
        }
        // The lambda captures this page's index, so taps report the page they came from rather
        // than the current position field.
        MyStoriesAdapter adapter = new MyStoriesAdapter(context, filesCurrent, (mainFile, secondFile) -> {
            openStoryDetail(position, mainFile, secondFile);
        });
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
        container.addView(view);
        // The inflated view is itself the page key, which is why isViewFromObject compares by
        // identity and destroyItem casts it back to View.
        return view;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? context.getString(R.string.video) : context.getString(R.string.image);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void setFilesImage(ArrayList<File> mFilesImage) {
        this.mFilesImage = mFilesImage;
        notifyDataSetChanged();
    }

    public void setFilesVideos(ArrayList<File> mFilesVideos) {
        this.mFilesVideos = mFilesVideos;
        notifyDataSetChanged();
    }


    /**
     * Returns the stored list itself, not a copy.
     */
    public List<File> getFilesVideos() {
        return mFilesVideos;
    }

    public List<File> getFilesImage() {
        return mFilesImage;
    }

    public void openStoryDetail(int pos, File mainFile, File secondFile) {
        if (onMyStoryClickListener != null) {
            // Only page 0 maps to true; any other index counts as images.
            boolean isVideo = pos == 0;
            onMyStoryClickListener.open(isVideo, mainFile, secondFile);
        }
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    public int getPosition() {
        return position;
    }

    public interface MyStoryClickListener {
        // Page 0 holds videos, so isVideo is true for stories opened from it
        void open(boolean isVideo, File mainFile, File secondFile);
    }
}
