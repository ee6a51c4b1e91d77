/*
 * Lets the user choose a start and end within a local video file and hands the chosen range to the
 * shared MainViewModel. onCreatedView reads the duration, path, cut type and media position from
 * the arguments and starts the trimmer view. The trimmer reports each range change through
 * onChangeTimeTrim into mTimeStart and mTimeEnd. Tapping done sends that range as a DataVideo when
 * a media position was given, or as a Message otherwise, then leaves the screen. Going back
 * instead cancels the trimmer task, and posts NO_DATA_FROM_CUT_VIDEO on the EventBus when no
 * position was given.
 */
package com.dalvenix.mojoo.ui.main.cut_video;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.Message;
import com.dalvenix.mojoo.databinding.FragmentCutVideoBinding;
import com.dalvenix.mojoo.interfaces.VideoTrimListener;
import com.dalvenix.mojoo.ui.base.BaseBindingFragment;
import com.dalvenix.mojoo.ui.main.MainViewModel;
import com.js.mojoanimate.model.DataVideo;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class CutVideoFragment extends BaseBindingFragment<FragmentCutVideoBinding, MainViewModel>
        implements VideoTrimListener {

    /**
     * Length in milliseconds; a clip under 1000 ms is widened to 1000, so the trimmer always gets
     * at least one second.
     */
    private int duration = 0;
    private String pathVideo;
    private String typeCut = "CUT_IMAGE";
    private int mTimeStart = 0;
    private int mTimeEnd = 1000;
    /**
     * True length of a sub-second clip, or 0 for any clip of 1000 ms or more; it is sent as the
     * real duration on done.
     */
    private int mTimeReal = 0;
    /**
     * -1 means no ADD_MEDIA position was passed, and it selects between the Message result and the
     * DataVideo result.
     */
    private int posCut = -1;
    private final OnBackPressedCallback mBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (posCut == -1) {
                EventBus.getDefault().post(new Message("NO_DATA_FROM_CUT_VIDEO"));
            }
            // The callback removes itself before calling the activity's onBackPressed, so the
            // dispatcher performs normal back navigation instead of routing the call back here.
            remove();
            binding.llCutVideo.removeAllViews();
            binding.trimmerView.cancelTask();
            requireActivity().onBackPressed();
        }
    };

    @Override
    public void registerOnBackPress() {
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), mBackPressedCallback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cut_video;
    }

    @Override
    public Class<MainViewModel> getViewModel() {
        return MainViewModel.class;
    }

    @Override
    public void onCreatedView(View view, Bundle savedInstanceState) {
        // A recreated fragment is popped rather than rebuilt; onSaveInstanceState always writes an
        // entry, so saved state is never empty on recreation.
        if (savedInstanceState != null) {
            popBackStack();
            return;
        }
        binding.llCutVideo.setAlpha(1);
        mTimeReal = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            duration = bundle.getInt("duration", 0);
            // For 600 ms, mTimeReal becomes 600 and duration becomes 1000; for 2500 ms both stay
            // as read and mTimeReal remains 0.
            if (duration < 1000) {
                mTimeReal = duration;
                duration = 1000;
            }
            pathVideo = bundle.getString("pathVideo", "");
            typeCut = bundle.getString("TYPE_CUT", "CUT_IMAGE");
            posCut = bundle.getInt("ADD_MEDIA", -1);
        }

        mTimeStart = 0;
        mTimeEnd = duration;

        initView();

        if (pathVideo != null) {
            File file = new File(pathVideo);
            // A missing file leaves the screen at once, before the trimmer is initialised or given
            // a listener.
            if (!file.exists()) {
                requireActivity().onBackPressed();
                return;
            }
            Uri uri = Uri.fromFile(file);
            // The third argument is whole seconds by integer division, so 2500 ms gives 2.
            binding.trimmerView.init(requireContext(), duration, duration / 1000);
            binding.trimmerView.initVideoByURI(uri);
            binding.trimmerView.setOnTrimVideoListener(this);
        }
    }

    @Override
    public void observerData() {
    }

    private void initView() {
        binding.actionBack.setOnClickListener(v -> onBackClickBody(v));
        binding.tvTrimDone.setOnClickListener(v1 -> onTrimDoneClickBody(v1));
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.trimmerView.onVideoPause();
        binding.trimmerView.setRestoreState(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.llCutVideo.removeAllViews();
        binding.trimmerView.cancelTask();
        binding.trimmerView.onDestroy();
    }

    @Override
    public void onPermissionGranted() {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("onSaveInstanceState", "onSaveInstanceState");
    }

    @Override
    public void onStartTrim() {
    }

    @Override
    public void onFinishTrim(String in) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onChangeTimeTrim(long start, long end) {
        mTimeStart = (int) start;
        mTimeEnd = (int) end;
    }

    private void onBackClickBody(View v) {
        binding.llCutVideo.removeAllViews();
        binding.trimmerView.cancelTask();
        requireActivity().onBackPressed();
    }

    public static void onBackClick(CutVideoFragment fragment, View view) {
        fragment.onBackClickBody(view);
    }

    private void onTrimDoneClickBody(View v1) {
        // With start 2000 and end 5000, both branches send start 2000 and length 3000; the
        // DataVideo also carries posCut as its position.
        if (posCut != -1) {
            DataVideo dataVideo = new DataVideo();
            dataVideo.setSs(mTimeStart);
            dataVideo.setT(mTimeEnd - mTimeStart);
            dataVideo.setW(posCut);
            mainViewModel.cutVideoLiveData.setValue(dataVideo);
        } else {
            Message message = new Message(typeCut);
            message.setLeft(mTimeStart);
            message.setTime(mTimeEnd - mTimeStart);
            message.setPath(pathVideo);
            message.setDuration(binding.trimmerView.getMDuration());
            message.setRealDuration(mTimeReal);
            mainViewModel.eventCutVideo.setValue(message);
        }
        binding.llCutVideo.removeAllViews();
        // Removing the callback first makes the back press below skip the NO_DATA message and the
        // trimmer cancellation.
        mBackPressedCallback.remove();
        requireActivity().onBackPressed();
    }

    public static void onTrimDoneClick(CutVideoFragment fragment, View view) {
        fragment.onTrimDoneClickBody(view);
    }
}
