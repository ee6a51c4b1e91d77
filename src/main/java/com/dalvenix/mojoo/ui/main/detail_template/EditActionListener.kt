package com.dalvenix.mojoo.ui.main.detail_template

import common.EditTypeLists
import common.PermissionUtils
import common.TypeMainEdit

import android.Manifest
import android.content.Context
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible

import com.dalvenix.mojoo.databinding.LayoutEditCustomViewBinding
import com.dalvenix.mojoo.ui.adapter.ItemEditAdapter
import com.dalvenix.mojoo.ui.custom.edit.EditCustomView

import listener.MainEditListener

import task.EditActionRunnable

class EditActionListener(
    val outer: DetailTemplateFragment
) : MainEditListener {

    /**
     * Each path ends in goToSelectPhoto unless a permission is still missing. Both permission
     * requests use code 1006, so either pair comes back under the same code.
     */
    override fun requestPhotoPicker() {
        if (PermissionUtils.needsPermissionCheck()) {
            // Chooses between the media read permissions and the older external storage pair.
            if (PermissionUtils.useMediaPermissions()) {
                if (PermissionUtils.lacksMediaPermission(outer.requireActivity())) {
                    ActivityCompat.requestPermissions(
                        outer.requireActivity(),
                        arrayOf(
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_IMAGES
                        ),
                        1006
                    )
                } else {
                    outer.goToSelectPhoto()
                }
            } else {
                if (PermissionUtils.lacksStoragePermission(outer.requireActivity())) {
                    ActivityCompat.requestPermissions(
                        outer.requireActivity(),
                        arrayOf(
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ),
                        1006
                    )
                } else {
                    outer.goToSelectPhoto()
                }
            }
        } else {
            outer.goToSelectPhoto()
        }
    }

    /**
     * Stores the mode first, then toggles edtTimer. If it is open, this closes it and returns to
     * the main edit state. Otherwise it opens it and pauses playback.
     */
    override fun onEditModeChanged(mode: TypeMainEdit) {
        if (outer.binding.edtFormatView.isVisible) {
            outer.binding.edtFormatView.visibility = View.GONE
        }
        outer.mTypeMainEdit = mode
        if (outer.binding.edtTimer.isVisible) {
            outer.binding.edtTimer.visibility = View.GONE
            outer.binding.edtCustomView.setDefaultMainEdit()
            outer.mTemplateViewPager.resetScalePage(outer.binding.viewPage.height)
            outer.startAnimation()
            outer.mTemplateView.setCurrentMojooView(null)
        } else {
            outer.binding.edtTimer.visibility = View.VISIBLE
            outer.mTemplateView.setEditing(false)
            outer.setInvisibleSeekbarInEditText()
            outer.setInvisibleSeekbarInEditMusic()
            outer.mTemplateView.pausePlayback()
            outer.stateDone()
            // The timeline is shown only for EDIT_TIME_LINE. Other modes just open the panel.
            if (mode == TypeMainEdit.EDIT_TIME_LINE) {
                outer.mTemplateView.showTimeLine()
            }
            // Posted rather than run directly, so both runnables run on a later main-thread pass,
            // after this method returns.
            outer.mTemplateView.post(EditActionRunnable(this, 0))
            outer.binding.edtTimer.post(EditActionRunnable(this, 1))
        }
    }

    /**
     * Both panels are closed and checkAddAudio is cleared before either branch runs.
     */
    override fun onAudioEditToggled(audioEdit: kotlin.Boolean) {
        outer.binding.edtTimer.visibility = View.GONE
        outer.binding.edtFormatView.visibility = View.GONE
        outer.mTemplateViewPager.resetScalePage(outer.binding.viewPage.height)
        outer.mainViewModel.checkAddAudio.value = false
        if (audioEdit) {
            outer.selectChangeAudio()
            val edtCustomView: EditCustomView = outer.binding.edtCustomView
            val itemEditAdapter: ItemEditAdapter = edtCustomView.itemEditAdapter
            val context: Context = edtCustomView.context
            itemEditAdapter.setListTypeEdit(EditTypeLists.audioEditTypes(context))
            val customViewBinding: LayoutEditCustomViewBinding = edtCustomView.binding
            customViewBinding.backToMain.visibility = View.VISIBLE
            outer.mTypeMainEdit = TypeMainEdit.EDIT_AUDIO
            outer.mTemplateView.pausePlayback()
        } else {
            // If an audio view already exists, music editing opens. If not, this falls back to
            // audio selection without swapping the edit list.
            if (outer.mTemplateView != null && outer.mTemplateView.getAudioView() != null) {
                outer.mTypeMainEdit = TypeMainEdit.EDIT_MUSIC
                outer.binding.editMusicView.visibility = View.VISIBLE
                outer.stateDone()
                outer.setBackInEditMusicView()
            } else {
                outer.mTypeMainEdit = TypeMainEdit.EDIT_AUDIO
                if(outer.mTemplateView!=null){
                    outer.mTemplateView.pausePlayback()
                }
                outer.selectChangeAudio()
            }
        }
    }

}
