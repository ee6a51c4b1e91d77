/*
 * Callbacks around editing BaseMojooView elements: click, delete and edit of an element, adding an
 * image, text editing, audio re-download and a background change with a video flag. Success
 * notices cover adding or deleting text, stickers, audio, music and images. Other calls report
 * disabling, a duration change, setup formatting and the current frame time.
 */
package com.dalvenix.mojoo.interfaces;

import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.model.AudioSelect;

public interface OnTemplateListener {
    void onClickSticker(BaseMojooView frameElementView);

    void onDeleteClick(BaseMojooView frameElementView);

    void onEdit(BaseMojooView frameElementView);

    void onFinishSetView();

    void onAddSelectImage(BaseMojooView baseMojooView, boolean isActivity);

    void onEditText();

    void onReDownloadAudio(AudioSelect audioSelect);

    void onDeleteImageSuccess(long id);

    void onChangeBackground(String path, Boolean isVideo);

    void onAddTextSuccess(BaseMojooView textView, long time);

    void onDeleteTextSuccess(BaseMojooView textView);

    void onAddStickerSuccess(BaseMojooView stickerView, boolean isVideo, long duration);

    void onAddAudioSuccess(boolean isSuccess);

    void onDeleteMusicSuccess(long time);

    void onDisable();

    void onChangeDurationTemplate();

    void onFormatAtSetup();
    void onSetCurrentFrameToTimeLine(int currentTime);
}
