/*
 * Handles the main edit menu's actions for DetailTemplateFragment, reading and changing the
 * fragment's state through outer, mainly mTypeMainEdit, the binding's panels and the current
 * TemplateView. Most actions stop playback, reset or hide the other panels, show one panel and
 * then call stateDone. Actions that open another screen do so through navigateScreen or
 * transactionFragment, and their result comes back through the fragment's live data. Actions that
 * need a runtime permission request it with a fixed request code, which the permission result will
 * carry, and go straight on when access is already there. Many calls assert mTemplateView with !!,
 * so they assume a page has been set up before the menu is used.
 */
package com.dalvenix.mojoo.ui.main.detail_template

import app.dispatch.ActionRunnable
import com.dalvenix.mojoo.utils.PermissionHelper
import com.dalvenix.mojoo.utils.TypeMainEdit

import android.Manifest
import android.os.Bundle
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible

import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.interfaces.OnListenerTypeEdit
import com.dalvenix.mojoo.interfaces.ResultDownload
import com.dalvenix.mojoo.ui.main.sticker.StickerFragment

/**
 * Holds only a reference to the fragment and has no state of its own.
 */
class EditActionListener(
    val outer: DetailTemplateFragment
) : OnListenerTypeEdit {

    /**
     * Opens photo selection once media access is there. Android 13 and up asks for the image and
     * video read permissions, and older versions ask for external storage read and write; both use
     * request code 1006. When needRequest is false, no check is made at all.
     */
    override fun onAddPhoto() {
        if (PermissionHelper.needRequest()) {
            if (PermissionHelper.isAndroid13()) {
                if (PermissionHelper.lacksMediaPermission(outer.requireActivity())) {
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
                if (PermissionHelper.lacksStoragePermission(outer.requireActivity())) {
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

    override fun onTimeLine(typeMainEdit: TypeMainEdit) {
        // The format panel is closed first so it never stays open beside the timer.
        if (outer.binding.edtFormatView.isVisible) {
            outer.binding.edtFormatView.visibility = View.GONE
        }
        // Stored before the branch, so even closing the timer leaves mTypeMainEdit at the passed
        // value.
        outer.mTypeMainEdit = typeMainEdit
        if (outer.binding.edtTimer.isVisible) {
            outer.binding.edtTimer.visibility = View.GONE
            outer.binding.layoutTimeLine.visibility = View.GONE
            outer.binding.edtCustomView.setDefaultMainEdit(true)
            // Rescales the page to the full view-page height, undoing the scalePageWhenResize done
            // when the panel opened.
            outer.mTemplateViewPager.resetScalePage(outer.binding.viewPage.height)
            outer.startAnimation()
            outer.mTemplateView!!.setCurrentMojooView(null)
        } else {
            outer.binding.edtTimer.visibility = View.VISIBLE
            // Editing and the text and music seekbars are switched off, and playback stops, while
            // the timer is shown.
            outer.mTemplateView!!.setInEdit(false)
            outer.setInvisibleSeekbarInEditText()
            outer.setInvisibleSeekbarInEditMusic()
            outer.mTemplateView!!.stopAnimation()
            outer.stateDone()
            if (typeMainEdit == TypeMainEdit.EDIT_TIME_LINE) {
                val timeLineView = outer.binding.edtTimeLineView
                // initView runs only once per view; its flag is whether the template has effects,
                // the negation of checkNotEffect.
                if (!timeLineView.isInit) {
                    timeLineView.initView(!outer.mTemplateView!!.checkNotEffect())
                }
                // Cleared and refilled on each opening so it matches the current page's duration,
                // items and audio, even if another page was shown last time.
                timeLineView.clearAllView()
                timeLineView.setDuration(outer.mTemplateView!!.duration)
                timeLineView.setUpListItem(outer.mTemplateView!!.views)
                timeLineView.setUpAudio(outer.mTemplateView!!.listAudio)
                // An effect template's scenes, with a mark between each two for their transition.
                if (!outer.mTemplateView!!.checkNotEffect()) timeLineView.setUpListMediaEffect(outer.mTemplateView!!.listScene)
                outer.binding.layoutTimeLine.visibility = View.VISIBLE
            }
            // Posted rather than run directly, so both run on a later main-thread pass, after
            // this method returns: the page is fitted above the timeline, and the panel shows the
            // page's duration.
            outer.mTemplateView!!.post {
                // isAdded guards against the fragment having been detached before the posted block
                // runs.
                if (outer.isAdded) {
                    outer.mTemplateViewPager.scalePageWhenResize(outer.currentPage, outer.binding.layoutTimeLine.height)
                }
            }
            outer.binding.edtTimer.post {
                if (outer.isAdded && outer.mTemplateView != null) {
                    outer.binding.edtTimer.setDuration(outer.mTemplateView!!.duration)
                }
            }
        }
    }

    /**
     * Closes the timer, timeline and format panels and resets the page scale, then picks the audio
     * mode. Replacing goes straight to the audio picker. Adding opens the music editor when the
     * page already has an audio view, or the picker when it has none.
     */
    override fun onChangeAudio(isReplace: Boolean) {
        outer.binding.edtTimer.visibility = View.GONE
        outer.binding.layoutTimeLine.visibility = View.GONE
        outer.binding.edtFormatView.visibility = View.GONE
        outer.mTemplateViewPager.resetScalePage(outer.binding.viewPage.height)
        outer.mainViewModel.checkAddAudio.value = false
        // Kept on the fragment so later steps know whether the picked audio replaces the current
        // one.
        outer.isReplaceAudio = isReplace
        if (isReplace) {
            outer.selectChangeAudio()
            outer.binding.edtCustomView.onEditAudio()
            outer.mTypeMainEdit = TypeMainEdit.EDIT_AUDIO
            outer.mTemplateView!!.stopAnimation()
        } else {
            // An existing audio view means the music panel is shown for it, with its back handling
            // set by setBackInEditMusicView.
            if (outer.mTemplateView != null && outer.mTemplateView!!.getAudioView() != null) {
                outer.mTypeMainEdit = TypeMainEdit.EDIT_MUSIC
                outer.binding.editMusicView.visibility = View.VISIBLE
                outer.stateDone()
                outer.setBackInEditMusicView()
            } else {
                outer.mTypeMainEdit = TypeMainEdit.EDIT_AUDIO
                if(outer.mTemplateView!=null){
                    outer.mTemplateView!!.stopAnimation()
                }
                outer.selectChangeAudio()
            }
        }
    }

    /**
     * The audio sub-menu's back button: the main list is already restored by the menu itself.
     */
    override fun onBackToMainEdit() {
        outer.finishEditAudio()
    }

    /**
     * Shows the effect panel, then asks the view model for the effect list with a callback that
     * only reports failure.
     */
    override fun onAddEffect() {
        openEffectPanel(outer.binding.editEffectView)
        outer.viewModel.getAllEffect(false, false, object : ResultDownload {
            // The list itself arrives through listEffect.
            override fun success(position: Int, positionResource: Int) {}

            // Not fetched: a message (the stored effects still come if there are any).
            override fun error() {
                // Posted to the panel so the message runs on the main thread, whatever thread
                // reports the error.
                outer.binding.editEffectView.post(ActionRunnable(outer, 16))
            }
        })
    }

    /**
     * Same opening steps as onAddEffect but with the filter panel; the filter request takes no
     * callback here.
     */
    override fun onAddFilter() {
        openEffectPanel(outer.binding.editFilterView)
        outer.viewModel.getAllFilter()
    }

    /**
     * Shared opening steps for the effect and filter panels: stop playback, reset the menu to its
     * default views, show the panel, then call stateDone. mTypeMainEdit is not changed here.
     */
    private fun openEffectPanel(panel: View) {
        outer.mTemplateView!!.stopAnimation()
        outer.setDefaultViewMainEdit()
        panel.visibility = View.VISIBLE
        outer.stateDone()
    }

    /**
     * The sticker picker opens in rlEdit; a picked sticker comes back through
     * addStickerLiveEvent.
     */
    override fun onAddSticker() {
        outer.mTemplateView!!.stopAnimation()
        outer.mTypeMainEdit = TypeMainEdit.EDIT_STICKER
        // One StickerFragment is created lazily and reused on later openings.
        if (outer.stickerFragment == null) {
            outer.stickerFragment = StickerFragment()
        }
        outer.transactionFragment(outer.stickerFragment!!, outer.binding.rlEdit)
        outer.stateDone()
    }

    /**
     * The template list opens in add-page mode with the project's total length and page count;
     * it checks the 30 s and 7-page limits and sends the picked page back through
     * MainViewModel.addPage.
     */
    override fun onAddPage() {
        outer.mTemplateView!!.stopAnimation()
        outer.mTypeMainEdit = TypeMainEdit.EDIT_PAGE
        // currentDuration is read right after this call.
        outer.getTotalDuration()
        val bundle = Bundle()
        bundle.putString("TO_ADD", "FROM_ADD_PAGE")
        bundle.putInt("COUNT_DURATION", outer.currentDuration)
        bundle.putInt("COUNT_PAGE", outer.mTemplateViewPager.itemCount)
        bundle.putBoolean("CHECK_IS_POST", outer.checkIsPost())
        // Gives 1 for a post; otherwise 8 when the template is wider than tall, else 3. For
        // example, a 1080×1920 template gives 3 and a 1920×1080 one gives 8.
        bundle.putInt("TYPE_FORMAT", if (outer.checkIsPost()) 1 else if (outer.widthTemplate > outer.heightTemplate) 8 else 3)
        outer.navigateScreen(bundle, R.id.addPagesFragment)
    }

    /**
     * Sets up the background panel before showing it. The panel gets the template view, the colour
     * lists, the current background as its selection and the back handler, and then the image and
     * animation background lists are requested.
     */
    override fun onAddBackground() {
        // Read once into a local, so the !! assertion happens a single time.
        val templateView = outer.mTemplateView!!
        templateView.stopAnimation()
        outer.setDefaultViewMainEdit()
        outer.mTypeMainEdit = TypeMainEdit.EDIT_BACKGROUND
        val panel = outer.binding.editBackgroundView
        panel.setTemplateView(templateView)
        panel.setListColor(outer.listColor, outer.mList)
        panel.setBgSelect(templateView.currentBackground)
        panel.setOnBackToMain(outer.onBackToMainBackground)
        outer.getListImageBg()
        outer.getListAnimationBg()
        panel.visibility = View.VISIBLE
        outer.stateDone()
    }

    /**
     * Plays or pauses the current page, with the play button showing the next action.
     */
    override fun onPlayTemplate() {
        // With no template view, the button does nothing.
        val templateView = outer.mTemplateView ?: return
        if (templateView.isPlaying) {
            templateView.stopAnimationOnTime()
            outer.binding.edtCustomView.setImagePlay(R.drawable.play_ic)
        } else {
            templateView.startAnimation()
            outer.binding.edtCustomView.setImagePlay(R.drawable.ic_pause)
        }
    }

    override fun onDelete() {
        // Does nothing when there is no template view.
        outer.mTemplateView?.deleteView()
    }

    /**
     * Opens the format panel and, once it has been laid out, fits the current page into the space
     * above it using the panel's measured height.
     */
    override fun onFormat() {
        outer.mTemplateView!!.stopAnimation()
        outer.setDefaultViewMainEdit()
        outer.mTypeMainEdit = TypeMainEdit.EDIT_FORMAT
        outer.binding.edtFormatView.visibility = View.VISIBLE
        outer.binding.edtFormatView.post {
            if (outer.isAdded) {
                outer.mTemplateViewPager.scalePageWhenResize(outer.currentPage, outer.binding.edtFormatView.height)
            }
        }
        outer.stateDone()
    }

    /**
     * Device music needs the audio read permission; its grant comes back as
     * REQUEST_PERMISSION_LOCAL_MUSIC (code 1003), which opens the same screen.
     */
    override fun onFromDevice() {
        val activity = outer.requireActivity()
        // Android 13 and up use READ_MEDIA_AUDIO; older versions use the general storage read
        // permission.
        val permission = if (PermissionHelper.isAndroid13()) Manifest.permission.READ_MEDIA_AUDIO
        else Manifest.permission.READ_EXTERNAL_STORAGE
        // When needRequest is false, the permission is never checked.
        if (PermissionHelper.needRequest() && ActivityCompat.checkSelfPermission(activity, permission) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), 1003)
        } else {
            outer.navigateToLocalMusicSelect()
        }
    }

    /**
     * The catalogue's music picker; a picked song comes back through editAudioLiveData.
     */
    override fun onMusic() {
        outer.mTemplateView!!.stopAnimation()
        outer.mTypeMainEdit = TypeMainEdit.EDIT_AUDIO
        outer.navigateScreen(null, R.id.musicFragment)
    }

    /**
     * Recording needs RECORD_AUDIO; its grant comes back as REQUEST_ACCEPT_RECORD (code 2).
     */
    override fun onVoiceCover() {
        // Set before the permission check, so the type is already EDIT_RECORD when the grant comes
        // back.
        outer.mTypeMainEdit = TypeMainEdit.EDIT_RECORD
        val activity = outer.requireActivity()
        // Unlike the other permission checks, there is no needRequest test here, so RECORD_AUDIO
        // is checked on every version.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), 2)
        } else {
            outer.onRecord()
        }
    }

    /**
     * Removes the current page and its template JSON, then shows the page before it (or the new
     * first page). The last page cannot be deleted.
     */
    override fun onDeletePage() {
        val pager = outer.mTemplateViewPager
        if (pager.itemCount <= 1) return
        // Read before deleting, since the pager's items change afterwards.
        val position = outer.binding.vpTemplate.currentItem
        outer.mTemplateView?.stopAnimation()
        outer.mTemplateView?.removeAllFocus()
        pager.deletePage(position)
        val list = outer.mainViewModel.listTemplateNavigate.value
        // The navigate list is trimmed at the same index so it stays aligned with the pager.
        // Setting the list back to its own value notifies LiveData observers.
        if (list != null && position < list.size) {
            list.removeAt(position)
            outer.mainViewModel.listTemplateNavigate.value = list
        }
        // Deleting index 2 shows index 1, and deleting index 0 shows the new index 0.
        val newPosition = if (position > 0) position - 1 else 0
        outer.binding.vpTemplate.setCurrentItem(newPosition, false)
        // Posted so the page setup reads currentItem after the pager has moved to it.
        outer.binding.vpTemplate.post {
            if (outer.isAdded) {
                outer.setUpTemplatePage(outer.binding.vpTemplate.currentItem)
                outer.checkCountPage()
                outer.mTemplateViewPager.resetScalePage(outer.binding.viewPage.height)
            }
        }
    }

    /**
     * Adds a new text: the style picker's choice comes back through addTextLiveEvent.
     */
    override fun onChangeText() {
        // Setting isChangeText to false marks this as adding a new text rather than changing an
        // existing one.
        outer.isChangeText = false
        outer.intentTextStyle()
    }
}
