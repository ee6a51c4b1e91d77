/*
 * Shows a list of local audio files and reports the user's choice, or lack of one, to the rest of
 * the app through AudioSelectEvent objects handed to c.b().f. onCreatedView sets up the list and
 * its adapter, then starts a LoadLocalAudioTask. The select button packs the chosen name, path and
 * durations into an Intent on a "SELECT_AUDIO" event, while the back button and the system back
 * gesture both send "NO_SELCT_AUDIO". Each path sends exactly one event before leaving the screen,
 * and the shared back callback is switched off or removed to keep it that way.
 */
package com.dalvenix.mojoo.ui.main.select_audio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.databinding.FragmentSelectAudioFromLocalBinding;
import com.dalvenix.mojoo.ui.adapter.LocalAudioAdapter;
import com.dalvenix.mojoo.ui.base.BaseBindingFragment;
import com.dalvenix.mojoo.ui.main.MainViewModel;

import common.story.app.data.model.LocalAudioModel;
import common.story.app.data.model.AudioSelectEvent;
import common.story.app.task.LoadLocalAudioTask;

import java.util.ArrayList;

import p.a.a.c;

public class SelectAudioFromLocalFragment extends BaseBindingFragment<FragmentSelectAudioFromLocalBinding, MainViewModel> {

    /**
     * Selection state sent as Intent extras by the select button; until something sets them, the
     * extras carry an empty name and path, a duration of 0 and a null durationConvert.
     */
    public String nameAudio = "";
    public String pathSelected = "";
    public String durationConvert;
    public long duration;
    public ArrayList<LocalAudioModel> audios;
    public LocalAudioAdapter localAudioAdapter;



    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_audio_from_local;
    }

    @Override
    public Class<MainViewModel> getViewModel() {
        return MainViewModel.class;
    }

    @Override
    public void observerData() {

    }

    @Override
    public void onCreatedView(@Nullable View rootView, @Nullable Bundle savedInstanceState) {
        // initViews runs first so the list and its adapter exist before the load task is started.
        initViews();
        LoadLocalAudioTask localAudioTask = new LoadLocalAudioTask(getContext(), new LoadLocalAudioTask.OnLoadListener() {

        });
        localAudioTask.execute();
    }

    private void initViews() {
        audios = new ArrayList<>();
        binding.rcvMusicLocal.setLayoutManager(new LinearLayoutManager(getContext()));
         // The adapter is given the same audios list object that this fragment holds.
         localAudioAdapter = new LocalAudioAdapter(getContext(), audios, onLocalAudioSelectListener);
        binding.rcvMusicLocal.setAdapter(localAudioAdapter);
        binding.actionBack.setOnClickListener(onClickListener);
        binding.actionSelectMusic.setOnClickListener(onClickListener);
    }



    private final LocalAudioAdapter.LocalAudioSelectListener onLocalAudioSelectListener = new LocalAudioAdapter.LocalAudioSelectListener() {

    };



    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Switching the callback off first means the onBackPressed call below skips
            // handleOnBackPressed, so a tap does not also send a second "NO_SELCT_AUDIO" event.
            mBackPressedCallback.setEnabled(false);

            if (view == binding.actionSelectMusic) {
                Intent intent = new Intent();
                intent.putExtra("audio_local_name", nameAudio);
                intent.putExtra("audio_local_selected", pathSelected);
                intent.putExtra("audio_local_duration", duration);
                intent.putExtra("audio_local_duration_convert", durationConvert);

                // The extras ride on the event rather than on a fragment result, so whoever
                // receives the event reads them from its intent field.
                AudioSelectEvent audioSelectEvent = new AudioSelectEvent("SELECT_AUDIO");
                audioSelectEvent.intent = intent;
                c.b().f(audioSelectEvent);

                requireActivity().onBackPressed();
            } else {
                AudioSelectEvent audioSelectEvent = new AudioSelectEvent("NO_SELCT_AUDIO");
                c.b().f(audioSelectEvent);

                requireActivity().onBackPressed();
            }
        }
    };

    @Override
    public void onPermissionGranted() {

    }

    /**
     * Registered as enabled, so a system back press sends "NO_SELCT_AUDIO" unless a button tap has
     * switched it off first.
     */
    private final OnBackPressedCallback mBackPressedCallback = new OnBackPressedCallback(true) {

        @Override
        public void handleOnBackPressed() {
            AudioSelectEvent audioSelectEvent = new AudioSelectEvent("NO_SELCT_AUDIO");
            c.b().f(audioSelectEvent);
            // Unregistering before calling onBackPressed again lets the dispatcher fall through to
            // default back handling instead of re-entering this method.
            remove();
            requireActivity().onBackPressed();
        }
    };

    @Override
    public void registerOnBackPress() {
        // Tying the callback to the view's lifecycle owner drops it automatically when the
        // fragment's view is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), mBackPressedCallback);
    }
}
