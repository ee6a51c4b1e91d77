/*
 * A music picker with a trim bar. A category list (a local entry, a no-music entry, then each
 * folder under the audio assets) fills a track list, and next and previous buttons step through
 * those tracks. Each step is reported to the listener, which is cast to TemplateFragmentListener
 * so that its fragment's template view receives the chosen path, trim start and trim duration. To
 * load a track, call one of the duration setters, which set the trim bar length and the max-time
 * label, and one of the file setters, which give the raw bytes to the trim bar's presenter.
 * initViews runs in every constructor and must come first, because the other methods read the
 * binding and adapters it creates.
 */
package com.dalvenix.mojoo.ui.custom;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.databinding.FragmentDetailTemplateBinding;
import com.dalvenix.mojoo.databinding.ViewEditMusicBinding;
import com.dalvenix.mojoo.ui.adapter.CategoryMusicAdapter;
import com.dalvenix.mojoo.ui.adapter.MusicAdapter;
import com.dalvenix.mojoo.ui.main.detail_template.DetailTemplateFragment.TemplateFragmentListener;

import app.base.core.ui.trim.TimeSelectInfo;

import helper.common.util.asset.AssetUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class EditMusicView extends LinearLayout {
    public static final int initialValue = 0;
    /**
     * Category positions. initViews seeds this list with 2. getCurrentSelect reads the
     * second-to-last entry, so it does nothing until the list holds at least two entries.
     */
    public List<Integer> selectHistory = new ArrayList<>();
    public ViewEditMusicBinding binding;
    public MediaMetadataRetriever retriever;
    /**
     * Length in milliseconds of the last track measured by setDuration or setDurationAssets; it
     * stays 0 until one of them succeeds.
     */
    public int durationDefault = 0;
    public CategoryMusicAdapter categoryAdapter;
    public MusicAdapter musicAdapter;
    public ArrayList<String> musicFiles;
    public ArrayList<String> musicCategories;
    public EditMusicViewListener listener;
    /**
     * Returned by getMusicSelect when category position 0 (the local entry) is selected.
     */
    public String defaultMusic = "";
    /**
     * Trim start in milliseconds, as last reported by the trim bar. It is reset to 0 whenever a
     * button picks a new track.
     */
    public int timeStart = 0;
    public boolean musicSelected = true;
    /**
     * Time of the last accepted button click, used by the 500 ms debounce in clickListener.
     */
    public long lastClickTime = 0L;

    public EditMusicView(Context context) {
        super(context);
        initViews();
    }

    public EditMusicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EditMusicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public interface EditMusicViewListener {

    }

    public final void initViews() {
        // Position 2 is the first asset folder after the local and no-music entries.
        selectHistory.add(2);
        // Attaches the inflated layout to this view, so the binding's views become its children.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_edit_music, this, true);
        binding.btnNextMusic.setOnClickListener(clickListener);
        binding.btnPreMusic.setOnClickListener(clickListener);
        // Order matters. Position 0 is the local entry and position 1 is no music. getMusicSelect
        // and getCurrentSelect rely on this, so asset folders start at position 2.
        musicCategories = new ArrayList<>();
        musicCategories.add(getContext().getString(R.string.local));
        musicCategories.add(getContext().getString(R.string.no_music));
        musicCategories.addAll(AssetUtils.listAssetFiles(getContext(), "audio"));

        binding.rcvCategoryMusic.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        categoryAdapter = new CategoryMusicAdapter(getContext(), musicCategories, categoryListener);
        binding.rcvCategoryMusic.setAdapter(categoryAdapter);
        // musicFiles is assigned only here. The track list is built once from whatever category
        // the adapter reports as selected at this point.
        musicFiles = AssetUtils.listAssetFiles(getContext(), "audio/" + musicCategories.get(categoryAdapter.getPositionSelect()));

        binding.rcvMusic.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        musicAdapter = new MusicAdapter(getContext(), musicFiles);
        binding.rcvMusic.setAdapter(musicAdapter);
        // Each callback casts listener to TemplateFragmentListener without a check. A listener of
        // that type must therefore be set before the user touches the trim bar.
        binding.viewtrim.trimAudioBar.setOnSelectTimeListener(new SelectTimeView.SelectTimeListener() {
            @Override
            public void onSelectTimeChanged(int start, int duration, TimeSelectInfo.Range locationCurrent) {
                TemplateFragmentListener fragmentListener = (TemplateFragmentListener) listener;
                // The new range is pushed only while the fragment is attached, but timeStart is
                // updated in either case.
                if (fragmentListener.fragment.isAdded()) {
                    ((FragmentDetailTemplateBinding) fragmentListener.fragment.binding).templateView.setDurationAudio(start, duration);
                }
                timeStart = start;
            }

            @Override
            public void onTouchReleased() {
                TemplateFragmentListener fragmentListener = (TemplateFragmentListener) listener;
                if (fragmentListener.fragment.isAdded()) {
                    ((FragmentDetailTemplateBinding) fragmentListener.fragment.binding).templateView.applyTrimAudio();
                }
            }

            @Override
            public void onSelectTimeReset() {
                ((FragmentDetailTemplateBinding) ((TemplateFragmentListener) listener).fragment.binding).templateView.resetTrimAudio();
            }
        });
        binding.viewtrim.trimAudioBar.setDrawCurrent(true);

        // Reads musicFiles at the adapter's selected index, so the list must not be empty here.
        updateMusicName();
    }

    /**
     * Under 8000 ms the value is shown in seconds inside the time_music string; for example 5300
     * ms inserts "5.3". From 8000 ms up, a fixed "Time: 8s" label is shown instead.
     */
    public void showDurationText(int duratinon) {

        if (duratinon < 8000) {
            String s = String.format(getResources().getString(R.string.time_music), duratinon / 1000.f + "");
            binding.tvDurationAnimation.setText(s);

        } else {
            binding.tvDurationAnimation.setText("Time: 8s");
        }


    }


    /**
     * Drops the last four characters, which removes a dot and a three-letter extension: "beat.mp3"
     * shows as "beat". A name shorter than four characters makes substring throw.
     */
    public final void updateMusicName() {
        String musicName = musicFiles.get(musicAdapter.getSelect());
        binding.tvNameMusic.setText(musicName.substring(0, musicName.length() - 4));
    }

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // ignore clicks that come within 500 ms of the last accepted one
            long currentClickTime = System.currentTimeMillis();
            if (currentClickTime - lastClickTime < 500L) return;
            lastClickTime = currentClickTime;

            if (v == binding.btnNextMusic) {
                musicAdapter.next();
            } else if (v == binding.btnPreMusic) {
                musicAdapter.pre();

            }

            // When a listener is set, the new track is reported with timeStart reset to 0 and
            // musicSelected set to true.
            updateMusicName();
            if (listener != null) {
                timeStart = 0;
                musicSelected = true;
                ((TemplateFragmentListener) listener).onMusicSelected(getMusicSelect(), timeStart, musicSelected);
            }
        }
    };


    public final CategoryMusicAdapter.CategoryClickListener categoryListener = new CategoryMusicAdapter.CategoryClickListener() {

    };


    /**
     * Restores the category that was selected before the latest one. With history [2, 5] it
     * selects 2 and appends it, giving [2, 5, 2]. Restoring position 1 (no music) shows the
     * do-not-use label; other positions leave the label as it was.
     */
    public void getCurrentSelect() {
        if (selectHistory.size() > 1) {
            if (musicAdapter == null) return;

            int index = selectHistory.get(selectHistory.size() - 2);
            if (index == 1) {
                binding.tvDoNotUseMusic.setVisibility(View.VISIBLE);
            }

            categoryAdapter.setPositionSelect(index);
            selectHistory.add(index);
        }
    }

    public int getDurationDefault() {
        return durationDefault;
    }

    public String getMusicSelect() {
        int pos = categoryAdapter.getPositionSelect();
        if (pos == 0) return defaultMusic;
        if (pos == 1) return "";
        return "audio/" + musicCategories.get(pos) + "/" + musicFiles.get(musicAdapter.getSelect());
    }

    public int getTimeStart() {
        return timeStart;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Clears the trim selection on every layout pass, including passes where the size did not
        // change.
        binding.viewtrim.trimAudioBar.resetSelection();
    }

    /**
     * The retriever is created on first use and kept in the field for later calls. If the source
     * fails to load or the duration fails to parse, the exception is swallowed and durationDefault
     * and the labels keep their earlier values.
     */
    public void setDuration(String mp) {
        if (retriever == null) {
            retriever = new MediaMetadataRetriever();
        }
        try {
            retriever.setDataSource(mp);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            int duration = Integer.parseInt(time);
            durationDefault = duration;
            binding.viewtrim.trimAudioBar.setDuration(duration);
            // Splits milliseconds into hours, minutes and seconds. For 125500 ms, hours is 0,
            // minute is 2 and seconds is 5, so the label reads 02:05. Hours are not shown, so
            // 3725000 ms also reads 02:05.
            int hours = duration / 3600 / 1000;
            int minute = (duration - hours * 3600 * 1000) / 60 / 1000;
            String minutes = minute + "";
            if (minute < 10) {
                minutes = "0" + minute;
            }
            int seconds = (duration - hours * 1000 * 3600 - minute * 1000 * 60) / 1000;
            String second = seconds + "";
            if (seconds < 10) {
                second = "0" + seconds;
            }

            showDurationText(duration);

            binding.viewtrim.tvMaxTime.setText(minutes + ":" + second);
        } catch (Exception e) {
        }
    }

    /**
     * Same output as setDuration, but for an asset path. The asset is opened through a file
     * descriptor with its start offset and length, because asset entries are read from within the
     * package file. It uses a local retriever that is released right after reading. Only the open
     * and the release are wrapped in try blocks.
     */
    public void setDurationAssets(String path) {
        String time;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try (AssetFileDescriptor afd = getContext().getAssets().openFd(path)) {
            retriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        } catch (IOException e) {
            e.printStackTrace();
        }

        time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        int duration = Integer.parseInt(time);
        durationDefault = duration;
        binding.viewtrim.trimAudioBar.setDuration(duration);
        int hours = duration / 3600 / 1000;
        int minute = (duration - hours * 3600 * 1000) / 60 / 1000;
        String minutes = minute + "";
        if (minute < 10) {
            minutes = "0" + minute;
        }
        int seconds = (duration - hours * 1000 * 3600 - minute * 1000 * 60) / 1000;
        String second = seconds + "";
        if (seconds < 10) {
            second = "0" + seconds;
        }

        showDurationText(duration);
        binding.viewtrim.tvMaxTime.setText(minutes + ":" + second);
    }

    /**
     * Passes the tap duration straight to the trim bar.
     */
    public void setDurationTab(int durationTap) {
        binding.viewtrim.trimAudioBar.setDurationTap(durationTap);
    }

    /**
     * Allocates a buffer of File.length bytes, cast to int, and reads the file into it in one
     * call. If the file cannot be opened, the buffer is still handed to the presenter; its length
     * is 0 when the file does not exist.
     */
    public void setFileMusic(String path) {
        File file = new File(path);
        byte[] arrayOfByte = new byte[(int) file.length()];

        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        try {
            if (fileInputStream != null) {
                fileInputStream.read(arrayOfByte);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        TrimView trimAudioBar = binding.viewtrim.trimAudioBar;
        SelectTimeView selectTimeView = trimAudioBar.binding.selectTimeView;
        // Replaces the presenter's audio bytes directly, then invalidates both views so they
        // redraw from the new data.
        selectTimeView.presenter.byteAudio = arrayOfByte;
        selectTimeView.invalidate();
        trimAudioBar.invalidate();
    }

    /**
     * An asset stream does not report its length, so the asset is copied in 8 KB chunks into a
     * growing buffer. On an IOException the presenter keeps its previous bytes.
     */
    public void setFileMusicAssets(String path) {
        try (InputStream inputStream = getContext().getAssets().open(path)) {

            byte[] buffer = new byte[8192];
            int bytesRead;
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }

            byte[] arrayOfByte = output.toByteArray();
            TrimView trimAudioBar = binding.viewtrim.trimAudioBar;
            SelectTimeView selectTimeView = trimAudioBar.binding.selectTimeView;
            selectTimeView.presenter.byteAudio = arrayOfByte;
            selectTimeView.invalidate();
            trimAudioBar.invalidate();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setOnEditMusicViewListener(EditMusicViewListener listener) {
        this.listener = listener;
    }

    public void setVisibleViewTrim() {
        binding.viewtrim.getRoot().setVisibility(VISIBLE);
    }

    /**
     * INVISIBLE keeps the space of the trim area in the layout, unlike GONE.
     */
    public void setInvisibleViewTrim() {
        binding.viewtrim.getRoot().setVisibility(INVISIBLE);
    }
}
