/*
 * Runs the template editor: a ViewPager2 of template pages in which the page on screen
 * (mTemplateView) is edited through bottom panels for text, images, stickers, music, background,
 * format, effects, filters, transitions and a timeline, and is then saved as images or a video.
 * Panels and other screens report back through listener objects, through EventBus messages handled
 * in onMessageEvent, and through LiveData on the shared main view model, most of which is set back
 * to null once read. mTypeMainEdit names the open panel or sub-mode and decides what backPress
 * does, while isDone, isSaving and isPreView switch the toolbar button and skip page set-up.
 * Saving hands the chosen pages to CreateVideoManager, or to CreateVideoEffectManager for effect
 * templates, and mOnCreateVideoListener stores the result as a design and moves on to the share
 * flow. When the system saves state, every page is written as a temporary design with id -2, which
 * onCreatedView reads back when the view is rebuilt.
 */
package com.dalvenix.mojoo.ui.main.detail_template

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dalvenix.mojoo.R
import com.dalvenix.mojoo.data.model.Audio
import com.dalvenix.mojoo.data.model.BrandKit
import com.dalvenix.mojoo.data.model.Design
import com.dalvenix.mojoo.data.model.Effect
import com.dalvenix.mojoo.data.model.Filter
import com.dalvenix.mojoo.data.model.Template
import com.dalvenix.mojoo.databinding.FragmentDetailTemplateBinding
import com.dalvenix.mojoo.databinding.LayoutEditPreviewViewBinding
import com.dalvenix.mojoo.feature.template.TemplateView
import com.dalvenix.mojoo.ui.adapter.TemplateViewPager
import com.dalvenix.mojoo.ui.base.BaseBindingFragment
import com.dalvenix.mojoo.ui.custom.edit.EditBackgroundView
import com.dalvenix.mojoo.ui.custom.edit.EditEffectView
import com.dalvenix.mojoo.ui.custom.edit.EditFilterView
import com.dalvenix.mojoo.ui.custom.edit.EditFormatView
import com.dalvenix.mojoo.ui.custom.edit.EditImageView
import com.dalvenix.mojoo.ui.custom.edit.EditMusicView
import com.dalvenix.mojoo.ui.custom.edit.EditStickerView
import com.dalvenix.mojoo.ui.custom.edit.EditTextView
import com.dalvenix.mojoo.ui.custom.edit.EditTrendingSoundView
import com.dalvenix.mojoo.ui.dialog.AlertDialogBack
import com.dalvenix.mojoo.ui.dialog.BottomSheetRecord
import com.dalvenix.mojoo.ui.dialog.SaveDialog
import com.dalvenix.mojoo.ui.main.MainActivity
import com.dalvenix.mojoo.ui.main.font.FontFragment
import com.dalvenix.mojoo.ui.main.sticker.StickerFragment
import com.renmerel.spark.billing.PremiumLiveData
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torvovex.trueads.common.Common
import com.torvovex.trueads.multiads.MultiAdsControl
import com.torvovex.trueads.multiads.NativeCustomViewModel
import com.torvovex.trueads.multiads.ShowNativeAdsListener
import com.js.mojoanimate.base.BaseMojooView
import com.js.mojoanimate.image.view.MojooImageView
import com.js.mojoanimate.model.AudioSelect
import com.js.mojoanimate.sticker.view.MojooStickerView
import com.js.mojoanimate.text.view.MojooTextView
import com.zalribex.helper.MagicFilterType
import com.zalribex.model.AnimationType
import com.dalvenix.mojoo.data.model.media.Image
import com.dalvenix.mojoo.utils.manager.TextViewAnimationManager
import com.dalvenix.mojoo.utils.TypeMainEdit
import com.dalvenix.mojoo.utils.FileUtil
import com.dalvenix.mojoo.utils.PermissionHelper
import com.dalvenix.mojoo.utils.MethodUtils
import com.dalvenix.mojoo.utils.manager.CreateVideoEffectManager
import com.dalvenix.mojoo.utils.manager.CreateVideoManager
import com.dalvenix.mojoo.utils.manager.CreateVideoManager.VideoEncodeCallback
import com.js.mojoanimate.encodevideo.StateMuxer
import com.js.mojoanimate.encodevideo.VideoEncoder
import com.dalvenix.mojoo.interfaces.ResultDownload
import com.dalvenix.mojoo.interfaces.OnBackToMain
import com.dalvenix.mojoo.interfaces.OnEditPreviewListener
import com.dalvenix.mojoo.interfaces.OnTemplateListener
import com.dalvenix.mojoo.interfaces.OnRecordListener
import com.dalvenix.mojoo.interfaces.TimerListener
import com.dalvenix.mojoo.interfaces.TimeLineListener
import com.dalvenix.mojoo.interfaces.OnLoadMediaEffectListener
import com.js.mojoanimate.utils.TypeEditTimeLine
import com.dalvenix.mojoo.ui.custom.edit.EditTransitionView
import com.dalvenix.mojoo.interfaces.OnCreateVideoListener
import com.js.mojoanimate.image.view.OnLoadMediaListener
import com.js.mojoanimate.image.view.OnLoadMediaUpdateListener
import com.dalvenix.mojoo.common.models.Message
import com.js.mojoanimate.encodevideo.RenderHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.dalvenix.mojoo.data.local.TinyDB
import com.js.mojoanimate.TextAnimationManager
import com.js.mojoanimate.utils.TextStyle
import java.io.File
import java.io.FileOutputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.math.min

class DetailTemplateFragment : BaseBindingFragment<FragmentDetailTemplateBinding, DetailTemplateViewModel>() {
    private var addElementKillApp = false
    /**
     * The image slot a pick or a cut is meant for, set by onSelectAddImage and onCut; loadMedia
     * only loads media while it is non-null.
     */
    private var baseMojooView: BaseMojooView? = null
    /**
     * Page count, set by getTotalDuration only for post templates.
     */
    var countPostPage = 0
    /**
     * Sum of all page durations in milliseconds, rebuilt by getTotalDuration and compared with
     * TIME_LIMIT before a save of all pages.
     */
    var currentDuration = 0
    /**
     * Page shown before preview jumped to page 0; inVisiblePreview returns the pager to it.
     */
    private var currentPageBeforePreview = 0
    private var dialogBack: AlertDialogBack? = null
    var heightTemplate = 0
    private var imageSelect: Image? = null
    /**
     * True once stateDone has turned the save button into "done": the next tap on it runs
     * checkFinishEdit instead of saving, and setUpLock hides the lock icon while it holds.
     */
    private var isDone = false
    /**
     * While preview is open, onPageSelected skips setUpTemplatePage, so moving the pager to page 0
     * for preview does not swap mTemplateView.
     */
    private var isPreView = false
    private var isPurchasePro = false
    var listColor: List<String>? = null
    /**
     * The element the text or image panel was last opened on; the text style and font events act
     * on it.
     */
    private var mBaseMojooView: BaseMojooView? = null
    /**
     * Thumbnail taken in onThumbReady when a save starts; insertDesignDB writes a design only
     * while it is set.
     */
    private var mBitmapThumb: Bitmap? = null
    var mBundle: Bundle? = null
    private var mCreateVideoManager: CreateVideoManager? = null
    private var mCreateVideoEffectManager: CreateVideoEffectManager? = null
    var mFontFragment: FontFragment? = null
    var mList: List<BrandKit>? = null
    /**
     * The page on screen, replaced by setUpTemplatePage on every page change; most methods here
     * dereference it with !!, so they expect a page to have been set up.
     */
    var mTemplateView: TemplateView? = null
    lateinit var mTemplateViewPager: TemplateViewPager
    var mTinyDB: TinyDB? = null
    private var nativeAdmobModel: NativeCustomViewModel? = null
    var stickerFragment: StickerFragment? = null
    /**
     * Width-to-height ratio of the template, e.g. 1080 x 1920 gives 0.5625; image saving uses it
     * to derive the output height.
     */
    var tl = 0f
    var widthTemplate = 0
    var isSaving = false
    var isChangeText = false
    /**
     * Templates of all pages, refreshed in setUpTemplatePage; the save click and setUpLock look
     * for a locked pro template in it.
     */
    private var mTemplates: List<Template?> = ArrayList()
    var save = false
    /**
     * Set to true when an ad loads, fails or is shown again; calculationViewSave only shrinks the
     * pages for the ad frame while it is true.
     */
    private var isShowAds = true
    @JvmField
    var isOriginal = true
    private var isManagePhoto = false
    private val mGson = Gson()
    /**
     * One JSON path per page, taken from the navigation LiveData or from a restored temporary
     * design, and handed to the pager in initViewPager.
     */
    private var listTemplate: ArrayList<String> = arrayListOf()
    /**
     * Media already chosen for slots, passed to the picker as its preselection.
     */
    private val mImages = ArrayList<Image>()
    var mTypeMainEdit = TypeMainEdit.EDIT_NONE
    // Set by the music panel's Replace (onChangeAudio): the next picked track swaps the current one.
    var isReplaceAudio = false
    var isPost = false
    private var checkAdd: Boolean = false
    /**
     * Counts media loads finished in one multi-slot load; the progress overlay is hidden once it
     * reaches the slot count (image views minus the first).
     */
    private var countSuccess = 0
    /**
     * Trending sound count from the arguments; any value above 0 hides the toolbar and opens the
     * trending panel after set-up, showing the value as its number.
     */
    private var isTrendingSound = 0
    /**
     * Lets the first finished trending sound download restart playback once; onStop clears it so a
     * download that ends later does not start audio.
     */
    private var canPlay = true
    /**
     * True when the text being edited was not newly added (its animation is not in the init
     * state); passed to the text panel on the next add.
     */
    private var isNoAdd = false
    /**
     * One entry per editable slot, empty path for an empty slot, passed to the picker as its full
     * list.
     */
    private val listImage = ArrayList<Image>()
    private val mOnListenerTypeEdit = EditActionListener(this)
    /**
     * Edit origin from the arguments or saved state; "EDIT_DESIGN" means an existing design is
     * being edited, whose path checkEditDesign then reads.
     */
    private var typeEdit: String? = ""
    /**
     * Path of the design being edited; deleteFile removes that design when it is non-empty.
     */
    private var currentPathDesign = ""
    /**
     * Index of the page on screen, kept in step by setUpTemplatePage and onAddPage.
     */
    var currentPage = 0
    /**
     * Whether the save covers every page or only the page on screen; chosen in the save dialog,
     * false for a one-page template.
     */
    private var isSaveAllPage = false

    override fun getViewModel(): Class<DetailTemplateViewModel> = DetailTemplateViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_detail_template

    override fun needToKeepView(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // The saved child fragment state is dropped before super.onCreate, which is where it would
        // be restored, so the pager builds its pages anew from listTemplate.
        super.onCreate(createBundleNoFragmentRestore(savedInstanceState))
        EventBus.getDefault().register(this)
    }

    private fun createBundleNoFragmentRestore(bundle: Bundle?): Bundle? {
        // Drops the saved child fragment state so it is not restored
        bundle?.remove("android:support:fragments")

        return bundle
    }

    /**
     * Confirming leaves the editor and deletes the temporary design with id -2, so the draft is
     * not reopened; cancel only closes the dialog.
     */
    private fun initAlertDialogBack() {
        dialogBack = AlertDialogBack(requireActivity())
        dialogBack!!.content.text = requireContext().resources.getString(R.string.are_you_sure_back_detail)
        dialogBack!!.titleOK.text = requireContext().resources.getString(R.string.save_as_draft)
        dialogBack!!.actionListener = object : AlertDialogBack.Listener {
            override fun onConfirm() {
                if (!isAdded) return
                onBackEdit()
                deleteTempDesign()
            }

            override fun onCancel() {}
        }
    }

    /**
     * EventBus delivers these on the main thread; each message type string maps to one UI
     * reaction, and unknown types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Message) {
        when (event.typeMessage) {
            "DISMISS_TEMPLATE_DIALOG" -> if (isAdded) {
                // While the purchase dialog is up, the page stays stopped; once it is gone,
                // playback and the default toolbar state come back.
                if ((requireActivity() as MainActivity).getDialogPurchase() != null
                    && (requireActivity() as MainActivity).getDialogPurchase().isShowing
                ) {
                    mTemplateView!!.stopAnimation()
                } else {
                    startAnimation()
                }
            }
            "RESULT_NO_IMAGE" -> {
                // The picker came back empty: focus and edit mode are dropped and the page plays
                // again.
                binding.edtCustomView.setDefaultMainEdit(false)
                mTemplateView!!.removeFocus()
                mTemplateView!!.setInEdit(false)
                mTemplateView!!.removeAllFocus()
                startAnimation()
                mTypeMainEdit = TypeMainEdit.EDIT_NONE
                isManagePhoto = false
            }
            "SELECT_LOGO" -> navigateScreen(null, R.id.logoActivity)
            "DISMISS_DIALOG_PRO", "BACK_FROM_ADS_FREE" -> if (isAdded) {
                mTemplateView!!.removeFocus()
                // After the pro dialog or the ad-free screen closes, the mode stays on the pro
                // dialog if it is still showing; otherwise editing resets and playback resumes.
                if ((requireActivity() as MainActivity).getGetTemplateProDialog() != null) {
                    if ((requireActivity() as MainActivity).getGetTemplateProDialog()
                            .isShowing
                    ) {
                        mTypeMainEdit = TypeMainEdit.EDIT_GET_TEMPLATE_PRO_DIALOG
                    } else {
                        mTypeMainEdit = TypeMainEdit.EDIT_NONE
                        startAnimation()
                    }
                } else {
                    mTypeMainEdit = TypeMainEdit.EDIT_NONE
                    startAnimation()
                }
            }
            "SAVE_IMAGE" -> mTemplateView!!.post {
                if (isAdded) {
                    createVideoManagerImage()
                }
            }
            "SAVE_VIDEO" -> saveVideo()
            "START_ANIMATION" -> {
                binding.edtCustomView.setDefaultMainEdit(false)
                mTemplateView!!.removeAllFocus()
                startAnimation()
            }
            "NO_DATA_FROM_CUT_VIDEO" -> mTemplateView?.post {
                if (isAdded) {
                    binding.icLottie.root.visibility = View.GONE
                    mTemplateView!!.removeAllFocus()
                    startAnimation()
                    mTemplateViewPager.resetScalePage(binding.viewPage.height)
                }
            }
            "BACK_FROM_CUT_VIDEO" -> startAnimation()
            "REQUEST_GET_LIST_IMAGE" -> mOnListenerTypeEdit.onAddPhoto()
            "REQUEST_GET_LIST_IMAGE_EFFECT" -> addMediaEffect()
            "RESULT_GET_IMAGE" -> if (isAdded) {
                if (binding.editTextView.visibility == View.VISIBLE) {
                    binding.editTextView.visibility = View.GONE
                    binding.editTextView.disMissEditText()
                }
                closeAllOptionEdit()
            }
            "NO_SELECT_AUDIO", "REQUEST_PERMISSION_LOCAL_MUSIC", "PERMISSION_GET_MEDIA", "SELECT_AUDIO",
            "NO_SELECT_HAVE_SERVER" -> navigateToLocalMusicSelect()
            "SHOW_DIALOG_PRO" -> if (isAdded) {
                mTemplateView!!.stopAnimation()
            }
            "STOP_ANIMATION" -> {
                binding.editTextView.disMissEditText()
                mTemplateView?.stopAnimation()
            }
            "REQUEST_ACCEPT_RECORD" -> onRecord()
            "REQUEST_GET_IMAGE_TEXT" -> {
                if (binding.editTextView.visibility == View.VISIBLE) {
                    binding.editTextView.visibility = View.GONE
                    binding.editTextView.disMissEditText()
                }
                closeAllOptionEdit()
                openSelectImageText()
            }
            "REQUEST_GET_LIST_IMAGE_2" -> mOnEditTrendSoundListener.onClickUseTemplate()
            "RESULT_GET_IMAGE_TEXT" -> {
                startAnimation()
                if (checkIsPost()) mTemplateView!!.removeFocus()
                // The gallery result is loaded by Glide at the text panel's size and given to the
                // panel together with its URI string.
                val uri = event.intent.data
                val activity = requireActivity()
                Glide.with(activity).asBitmap()
                    .override(
                        binding.editTextView.width,
                        binding.editTextView.height
                    )
                    .load(uri)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            binding.editTextView.setImageText(
                                resource,
                                uri.toString()
                            )
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            }
            "DELETE_VIDEOS" -> if (isAdded) {
                deleteFile()
            }
            "OPEN_DIALOG_PURCHASE" -> if (isAdded) {
                mTypeMainEdit = TypeMainEdit.EDIT_PURCHASE_PRO
            }
            "REQUEST_GET_IMAGE" -> {
                // The page is stopped before the picker opens for a single item.
                mTemplateView!!.stopAnimation()
                openSelectImage(1, false)
            }
            else -> {}
        }
    }

    override fun onPermissionGranted() {
    }

    /**
     * Width and height default to 1, so the ratio computed in initViewPager never divides by zero
     * when the keys are missing.
     */
    private fun getDataFromBundle(bundle: Bundle?) {
        if (bundle != null) {
            widthTemplate = bundle.getInt("KEY_WIDTH_TEMPLATE", 1)
            heightTemplate = bundle.getInt("KEY_HEIGHT_TEMPLATE", 1)
            if (mainViewModel.listTemplateNavigate.value != null) {
                listTemplate = mainViewModel.listTemplateNavigate.value!!
            }
            isPost = bundle.getBoolean("KEY_TYPE")
            typeEdit = bundle.getString("TYPE_EDIT_DESIGN", "")
            checkVisiblePreviewTrendingSound(bundle)
        }
    }

    private fun checkVisiblePreviewTrendingSound(bundle: Bundle) {

        // Any value above 0 hides the toolbar, as the trending panel replaces it.
        isTrendingSound = bundle.getInt("CHECK_TRENDING_SOUND", 0)
        if (isTrendingSound > 0) {
            binding.toolbar.visibility = View.GONE
        } else {
            binding.toolbar.visibility = View.VISIBLE
        }

    }

    /**
     * On a rebuild after a save of state, the temporary design with id -2 written by
     * onSaveInstanceState supplies the size, page list and post flag; without one, or on a fresh
     * start, the arguments do.
     */
    override fun onCreatedView(view: View, savedInstanceState: Bundle?) {
        val bundle = arguments
        if (savedInstanceState != null) {
            typeEdit = savedInstanceState.getString("KEY_CHECK_EDIT_DESIGN")
            // -2 is the id that insertTempDesign and insertTempDesignEmpty use for the draft kept
            // over a process restart.
            val value = viewModel.getDesignById(-2L)
            if (value != null) {
                widthTemplate = value.widthTemplate
                heightTemplate = value.heightTemplate

                val typeToken = object : TypeToken<ArrayList<String>>() {}.type
                // The draft stores the page paths as one JSON array of strings, read back here
                // with a Gson TypeToken.
                listTemplate = mGson.fromJson(value.strJson, typeToken)
                mainViewModel.listTemplateNavigate.value = listTemplate
                isPost = value.isPostType
                if (bundle != null) {
                    // The flag is false only when the trending panel was already closed at save
                    // time, so the panel is not opened again after the restore.
                    if (savedInstanceState.getBoolean("VISIBLE_TRENDING_SOUND", true)) {
                        checkVisiblePreviewTrendingSound(bundle)
                    } else {
                        isTrendingSound = 0
                    }
                } else isTrendingSound = 0

            } else {
                getDataFromBundle(bundle)
            }
        } else {
            getDataFromBundle(bundle)
            // A fresh start removes any temporary design left by an earlier session.
            viewModel.deleteDesign(-2L)
        }
        mTinyDB = TinyDB(requireContext())
        mTinyDB!!.putBoolean("IS_FIRST", true)
        clickListener()
        initView()

        // Panel listeners are attached after the pager has been laid out.
        binding.vpTemplate.post {
            if (isAdded) findViews()
        }

        viewModel.listImageBg.observe(this) { images ->
            binding.editBackgroundView.setListImage(images)
        }
        viewModel.listAnimationBg.observe(this) { listAnimation ->
            binding.editBackgroundView.setListAnimationBg(listAnimation)
        }
        viewModel.listEffect.observe(this) { list -> if (list != null) binding.editEffectView.setDataAdapter(ArrayList(list)) }
        viewModel.listFilter.observe(this) { list -> if (list != null) binding.editFilterView.setDataAdapter(ArrayList(list)) }
        viewModel.listTransition.observe(this) { list -> if (list != null) binding.editTransitionView.setDataAdapter(ArrayList(list)) }


        // Without premium, the native ad is requested and the pager built only while the fragment
        // has an activity; with premium the ad frame is hidden.
        if (!isPro) {
            loadAds()
            if (activity != null) initViewPager()
        } else {
            binding.icSaving.frameAds.visibility = View.GONE
            initViewPager()
        }
    }

    /**
     * A page with at most one image view and no duration gets 3000 ms, so a blank template still
     * has length to play and save.
     */
    private fun checkBlankTemplate() {
        val listMojooImageView: List<MojooImageView>? = mTemplateView!!.imageViews
        if (listMojooImageView != null && listMojooImageView.size <= 1) {
            if (mTemplateView!!.duration == 0) mTemplateView!!.setDuration(3000, true)
        }
    }

    private fun clickListener() {
        binding.actionSave.setOnClickListener(onClickListener)
        binding.vpTemplate.setOnClickListener(onClickListener)
        binding.imgBack.setOnClickListener(onClickListener)
        binding.viewPage.setOnClickListener(onClickListener)
        binding.btnAddMedia.setOnClickListener { addMediaEffect() }
        // The cancel button of the saving screen opens the leave dialog; it shows ads only without
        // premium and with an ad model loaded, and a second tap closes the dialog.
        binding.icSaving.ivCancel.setOnClickListener {
            if (isSaving) {
                if (dialogBack == null) {
                    initAlertDialogBack()
                }

                val b = PremiumLiveData.get().value == true

                if (b) {
                    dialogBack!!.hideAds()
                }

                if (dialogBack!!.isShowing) {
                    dialogBack!!.dismiss()
                } else {
                    if (!save) {
                        dialogBack!!.show()
                        if (b) {
                            dialogBack!!.hideAds()
                        } else {
                            if (nativeAdmobModel != null) {
                                dialogBack!!.showAds(requireActivity() as AppCompatActivity)
                            } else {
                                dialogBack!!.hideAds()
                            }
                        }
                    }
                }
            }
        }

        // Page switch: picker selections are cleared, panels close and playback restarts before
        // the pager moves one page back; the page is refitted and the arrows updated after the
        // move.
        binding.ivBackPage.setOnClickListener {
            mImages.clear()
            listImage.clear()
            if (mTemplateView != null) {
                onDisableEdit(true)
            }
            resetValueWhenChangePage()

            mTemplateView!!.removeFocus()
            mTemplateView!!.removeAllFocus()

            binding.vpTemplate.setCurrentItem(binding.vpTemplate.currentItem - 1, true)
            binding.vpTemplate.post {
                mTemplateViewPager.resetScalePage(binding.viewPage.height)
                checkVp()
            }

        }

        // Same steps as the back arrow, one page forward.
        binding.ivNextPage.setOnClickListener {
            mImages.clear()
            listImage.clear()

            if (mTemplateView != null) {
                onDisableEdit(true)
            }
            resetValueWhenChangePage()

            mTemplateView!!.removeFocus()
            mTemplateView!!.removeAllFocus()

            binding.vpTemplate.setCurrentItem(binding.vpTemplate.currentItem + 1, true)

            binding.vpTemplate.post {
                mTemplateViewPager.resetScalePage(binding.viewPage.height)
                checkVp()
            }
        }

        // Preview is refused while the loading overlay is visible, as media are still being
        // loaded.
        binding.imagePreview.setOnClickListener {
            if (binding.icLottie.root.visibility == View.VISIBLE) {
                return@setOnClickListener
            }

            mTypeMainEdit = TypeMainEdit.EDIT_PREVIEW
            mTemplateView!!.removeFocus()
            mTemplateView!!.removeAllFocus()
            mTemplateView!!.setInEdit(false)
            binding.rlFont.visibility = View.GONE
            binding.rlEdit.visibility = View.GONE
            visiblePreview()
        }
    }

    /**
     * Adds every page's duration, e.g. pages of 5000, 8000 and 10000 ms give 23000, under the
     * 30000 ms limit.
     */
    fun getTotalDuration() {
        currentDuration = 0
        for (i in 0 until mTemplateViewPager.getListTemplateView().size) {
            currentDuration += mTemplateViewPager.getListTemplateView()[i].duration
        }
        if (checkIsPost()) {
            countPostPage = mTemplateViewPager.getListTemplateView().size
        }
    }

    /**
     * The back arrow is greyed and disabled on page 0; the next arrow likewise on the last page,
     * e.g. item 2 of 3.
     */
    private fun checkVp() {
        // check back page
        if (binding.vpTemplate.currentItem == 0) {
            binding.ivBackPage.setColorFilter(
                PorterDuffColorFilter(
                    Color.parseColor("#B3B3B3"),
                    PorterDuff.Mode.SRC_IN
                )
            )
            binding.ivBackPage.isEnabled = false

        } else {
            binding.ivBackPage.visibility = View.VISIBLE
            binding.ivBackPage.setColorFilter(
                PorterDuffColorFilter(
                    Color.parseColor("#000000"),
                    PorterDuff.Mode.SRC_IN
                )
            )
            binding.ivBackPage.isEnabled = true
        }

        // check next page
        if ((binding.vpTemplate.currentItem + 1) == (binding.vpTemplate.adapter!!.itemCount)) {
            // currentItem + 1 equal to the item count means the last page is shown, so next is
            // greyed out and disabled.
            binding.ivNextPage.setColorFilter(
                PorterDuffColorFilter(
                    Color.parseColor("#B3B3B3"),
                    PorterDuff.Mode.SRC_IN
                )
            )
            binding.ivNextPage.isEnabled = false
        } else {
            binding.ivNextPage.visibility = View.VISIBLE
            binding.ivNextPage.setColorFilter(
                PorterDuffColorFilter(
                    Color.parseColor("#000000"),
                    PorterDuff.Mode.SRC_IN
                )
            )
            binding.ivNextPage.isEnabled = true
        }
    }

    /**
     * Callbacks from the page: selecting, adding or editing an element opens the matching panel
     * and sets mTypeMainEdit; most other events are not used here.
     */
    val onTemplateListener: OnTemplateListener = object : OnTemplateListener {
        // A sticker just added: the sticker panel opens on it.
        override fun onAddStickerSuccess(stickerView: BaseMojooView, isVideo: Boolean, duration: Long) {
            if (!isAdded) return
            stateDone()

            binding.editMusicView.visibility = View.GONE
            binding.editBackgroundView.visibility = View.GONE
            binding.editTextView.visibility = View.GONE
            binding.editImageView.visibility = View.GONE
            binding.edtTimer.visibility = View.GONE
            binding.layoutTimeLine.visibility = View.GONE

            // The sticker panel opens in its default state, told whether the template is a post.
            run {
                binding.editStickerView.visibility = View.VISIBLE
                binding.editStickerView.setDefaultSelect()
                binding.editStickerView.setAnimEdit(true, checkIsPost())
            }
            setInBackToEditSticker()
        }

        // A text just added: the text panel opens on it.
        override fun onAddTextSuccess(baseMojooView: BaseMojooView, time: Long) {
            if (!isAdded) return
            mTypeMainEdit = TypeMainEdit.EDIT_TEXT
            val mojooTextView = baseMojooView as MojooTextView
            // The text panel is set up for the new text before it opens, with the current add
            // state (isNoAdd).
            setInitEditTextView(mojooTextView)
            stateDone()
            mTemplateView!!.stopAnimation()
            binding.editMusicView.visibility = View.GONE
            binding.editBackgroundView.visibility = View.GONE
            binding.editStickerView.visibility = View.GONE
            binding.editTextView.setListEditText(
                checkIsPost(), isNoAdd, mojooTextView.gravityTextView
            )
            binding.editTextView.visibility = View.VISIBLE
            binding.editImageView.visibility = View.GONE
            setSelectInEditTextView()
        }

        // A tapped image opens the image panel; a tapped text opens the text panel only if the
        // page has a current element. The other panels are reset first when the target panel is
        // not yet open.
        override fun onClickSticker(baseMojooView: BaseMojooView) {
            if (!isAdded) return
            mTemplateView?.stopAnimation()
            binding.editBackgroundView.visibility = View.GONE
            if (baseMojooView.isImageView) {
                if (binding.editImageView.visibility != View.VISIBLE) {
                    setDefaultEdit()
                    checkCountPage()
                }
                mBaseMojooView = baseMojooView
                onEditImage()
            } else if (baseMojooView is MojooTextView) {
                if (binding.editTextView.visibility != View.VISIBLE) {
                    setDefaultEdit()
                    checkCountPage()
                    mTemplateViewPager.resetScalePage(binding.viewPage.height)
                }
                setInitEditTextView(baseMojooView)
                // The previously focused element leaves edit mode before the text panel takes
                // over.
                if (mTemplateView!!.currentMojooView != null) {
                    mTemplateView!!.currentMojooView!!.setInEdit(false)
                    mBaseMojooView = baseMojooView
                    binding.editTextView.visibility = View.VISIBLE
                    binding.editTextView.setDefault(false)
                    mTypeMainEdit = TypeMainEdit.EDIT_TEXT
                    binding.editTextView.setListColor(listColor, mList)
                    setSelectInEditTextView()
                    stateDone()
                    binding.editImageView.visibility = View.GONE
                }
            }
        }

        // The page lost focus: panels close, the page is refitted and playback restarts.
        override fun onDisable() {
            if (!isAdded) return
            mTemplateView!!.removeAllFocus()
            mTemplateViewPager.resetScalePage(binding.viewPage.height)
            onDisableEdit(true)
        }

        // An empty image slot was tapped: the picker opens for it.
        override fun onAddSelectImage(baseMojooView: BaseMojooView, isActivity: Boolean) {
            onSelectAddImage(baseMojooView)
        }

        // A double tap on a text selects it and opens its keyboard editor.
        override fun onEdit(frameElementView: BaseMojooView) {
            if (isAdded && frameElementView is MojooTextView) {
                onClickSticker(frameElementView)
                binding.editTextView.openEditText()
            }
        }

        override fun onEditText() {
            if (isAdded) binding.editTextView.openEditText()
        }

        override fun onDeleteClick(frameElementView: BaseMojooView) {}

        override fun onFinishSetView() {}

        // A trending template's missing sound goes on the page; setEditTrendingSound fetches it.
        override fun onReDownloadAudio(audioSelect: AudioSelect) {
            mTemplateView?.addNewAudio(audioSelect, true)
        }

        override fun onDeleteImageSuccess(id: Long) {}

        override fun onChangeBackground(path: String, isVideo: Boolean) {}

        override fun onDeleteTextSuccess(textView: BaseMojooView) {}

        override fun onAddAudioSuccess(isSuccess: Boolean) {}

        override fun onDeleteMusicSuccess(time: Long) {}

        override fun onChangeDurationTemplate() {}

        override fun onFormatAtSetup() {}

        override fun onSetCurrentFrameToTimeLine(currentTime: Int) {}
    }

    /**
     * Tapping the pager clears selection and panels; back runs onBack; save either finishes
     * editing (isDone) or starts a save, unless a locked pro template blocks it.
     */
    private val onClickListener = View.OnClickListener { view ->
        if (!checkTime()) return@OnClickListener
        if (view == binding.vpTemplate) {
            mTemplateViewPager.resetScalePage(binding.viewPage.height)
            mTemplateView!!.setInEdit(false)
            mTemplateView!!.removeFocus()
            onDisableEdit(true)
        } else if (view == binding.imgBack) {
            onBack()
        } else if (view == binding.actionSave) {
            if (!isDone) {
                // timeSystem, shared by all instances through the companion, blocks taps within
                // 1000 ms of it when non-zero and is then cleared.
                if (timeSystem != 0L) {
                    if (System.currentTimeMillis() - timeSystem <= 1000L) return@OnClickListener
                    timeSystem = 0L
                }
                if (mTemplates.isEmpty()) return@OnClickListener
                var lockedTemplate: Template? = null
                var isLocked = false
                // A page is locked when its template is pro, the user is not premium, and it has
                // not been bought; the first such template is offered in the pro dialog instead of
                // saving.
                for (template in mTemplates) {
                    if (template != null && template.isPro && !isPro && (!template.isPro || !template.isPurchase)) {
                        lockedTemplate = template
                        isLocked = true
                        break
                    }
                }
                if (!isLocked) {
                    if (binding.icLottie.root.visibility != View.VISIBLE) {
                        // One page saves at once; with more pages the dialog asks whether to save
                        // all of them or only the page on screen.
                        if (mTemplateViewPager.getListTemplateView().size == 1) {
                            saveOnePage()
                            return@OnClickListener
                        }
                        initDialogSaveImageVideo()
                    }
                    return@OnClickListener
                }
                // The page and its audio stop before the pro dialog opens on the locked template.
                mTemplateView!!.stopAnimation()
                if (mTemplateView!!.audioView != null) {
                    mTemplateView!!.audioView!!.pauseAudio()
                }
                mainViewModel.mLiveDataSelectTemplate.value = lockedTemplate
                (requireActivity() as MainActivity).showDialogTemplatePro(lockedTemplate)
                return@OnClickListener
            }
            checkFinishEdit()
        }
    }

    private val mOnEditFormat: EditFormatView.OnEditFormat =
        object : EditFormatView.OnEditFormat {
            // A new format updates the size and ratio, e.g. 1080 x 1350 gives 0.8, rebuilds every
            // page in it and refits the page.
            override fun onSelectFormat(type: Int, w: Int, h: Int, calculateViewSaving: Boolean) {
                if (!isAdded) return
                widthTemplate = w
                heightTemplate = h
                tl = w.toFloat() / h
                mTemplateView?.stopAnimation()
                mTemplateViewPager.updateFormatView(w, h, type)
                mTemplateViewPager.resetScalePage(binding.viewPage.height)
            }
        }

    /**
     * Load callbacks may arrive off the main thread, so the UI work is posted to it; success for a
     * single pick goes to loadMediaSuccess.
     */
    private val loadMediaListener = object : OnLoadMediaListener {
        override fun onLoadSuccess() {
            if (!isAdded) return
            requireActivity().runOnUiThread {
                stateDone()
                loadMediaSuccess()
            }
        }

        override fun onLoadFailure() {
            loadMediaFail()
        }

    }

    /**
     * Same as loadMediaListener, but each success counts toward the multi-slot total in
     * loadListMediaSuccess.
     */
    private val loadListMediaListener = object : OnLoadMediaListener {
        override fun onLoadSuccess() {
            if (!isAdded) return
            requireActivity().runOnUiThread {
                stateDone()
                loadListMediaSuccess()
            }
        }

        override fun onLoadFailure() {
            loadMediaFail()
        }

    }

    /**
     * Each finished slot raises countSuccess; with 4 image views, the overlay hides after the
     * third, as the first image view is not a slot. The counter is reset by setMultiImages, not
     * here.
     */
    fun loadListMediaSuccess() {
        stateDone()

        countSuccess++
        if (countSuccess == mTemplateView!!.getImageViews().size - 1) {
            mHandlerLoadingLottie.removeCallbacks(mRunnableLoadingLottie)
            invisibleLottieProgress()
        }
        stateSave(true)
        binding.editBackgroundView.setDisableClick(false)
    }

    /**
     * The overlay is shown through a delayed runnable; a load that ends before the delay removes
     * it, so fast loads never show the overlay.
     */
    private val mHandlerLoadingLottie: Handler = Handler()
    private val mRunnableLoadingLottie = Runnable {
        if (!isAdded) return@Runnable
        binding.icLottie.root.visibility = View.VISIBLE
        stateSave(false)
    }

    /**
     * Without a mirror, one load ends the wait at once; with a mirror, the overlay waits until
     * every slot has reported, then the counter resets.
     */
    fun loadMediaSuccess() {
        stateDone()

        if (!mTemplateView!!.isMirror) {
            mHandlerLoadingLottie.removeCallbacks(mRunnableLoadingLottie)
            invisibleLottieProgress()
        } else {
            countSuccess++
            if (countSuccess == mTemplateView!!.getImageViews().size - 1) {
                mHandlerLoadingLottie.removeCallbacks(mRunnableLoadingLottie)
                invisibleLottieProgress()
                countSuccess = 0
            }
        }
        stateSave(true)
        binding.editBackgroundView.setDisableClick(false)
    }

    /**
     * A failed load keeps the background panel disabled, cancels the pending overlay, re-enables
     * saving and tells the user the media is not supported.
     */
    private fun loadMediaFail() {
        if (!isAdded) return
        binding.editBackgroundView.setDisableClick(true)
        mHandlerLoadingLottie.removeCallbacks(mRunnableLoadingLottie)
        mTemplateViewPager.resetScalePage(binding.viewPage.height)
        stateSave(true)
        Toast.makeText(
            requireActivity(),
            requireContext().resources.getString(R.string.not_support),
            Toast.LENGTH_SHORT
        )
            .show()
        startAnimation()
    }


    /**
     * Background video loads report through this listener, which shares the single-pick success
     * path.
     */
    val onLoadBgMediaListener = object : OnLoadMediaListener {
        override fun onLoadSuccess() {
            if (!isAdded) return
            requireActivity().runOnUiThread {
                stateDone()
                loadMediaSuccess()
            }
        }

        override fun onLoadFailure() {
            loadMediaFail()
        }
    }


    private val mOnEditTextViewListener = object : EditTextView.OnEditTextViewListener {
        // The slider sub-mode makes back restore the text panel's default state instead of closing
        // it.
        override fun onEditWithSb() {
            mTypeMainEdit = TypeMainEdit.EDIT_TEXT_WITH_SB
            binding.rlFont.visibility = View.GONE
            binding.editTextView.post { mTemplateViewPager.resetScalePage(binding.viewPage.height) }
        }

        override fun onOpenColorSheet() {
            mTypeMainEdit = TypeMainEdit.EDIT_TEXT_WITH_SB
        }

        // The font fragment is created once and reused each time the font list opens.
        override fun onEditFont() {
            mTypeMainEdit = TypeMainEdit.EDIT_TEXT_FONT
            if (mFontFragment == null) mFontFragment = FontFragment()
            transactionFragment(mFontFragment!!, binding.rlFont)
        }

        // Text to image: the gallery pick comes back as RESULT_GET_IMAGE_TEXT.
        override fun onChangeImageText() {
            // Below Android 13, storage read access is asked first; its answer comes with
            // REQUEST_TEXT_IMAGE.
            if (PermissionHelper.needRequest() && PermissionHelper.lacksStoragePermission(requireActivity())
                && !PermissionHelper.isAndroid13()
            ) {
                ActivityCompat.requestPermissions(
                    requireActivity(), arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_TEXT_IMAGE
                )
            } else {
                openSelectImageText()
            }
        }

        // Called before the template removes the text, so the panel closes afterwards.
        override fun onDeleteTextView() {
            binding.editTextView.post { if (isAdded) onDisableEdit(true) }
        }

        // Editing text marks the page as edited, so leaving asks to confirm.
        override fun onDone(idView: Long, oldText: String, newText: String) {
            mTemplateView?.setEditElement(true)
        }
    }

    private val mOnEditImageListener = object : EditImageView.OnEditImageListener {
        override fun onDeleteImage(selectBase: MojooImageView) {
            mTemplateView?.setEditElement(true)
            mTemplateView?.invalidate()
        }

        // The page is told the opposite of the panel's fit flag.
        override fun onFitImage(mojooImageView: MojooImageView, isFit: Boolean) {
            mTemplateView?.fitImageView(!isFit)
        }

        // The selected clip goes back to the cut screen with the time left after its delay.
        override fun onCut(isVideo: Boolean) {
            val view = mTemplateView?.currentMojooView as? MojooImageView ?: return
            if (view.currentPathMedia.isEmpty()) return
            imageSelect = Image(view.currentPathMedia, 0)
            baseMojooView = view
            val bundle = Bundle()
            // The cut screen gets the time left after the slot's delay, e.g. a 10000 ms page with
            // a 2000 ms delay leaves 8000 ms.
            bundle.putInt("duration", mTemplateView!!.duration - view.timeDelay)
            bundle.putString("pathVideo", view.currentPathMedia)
            bundle.putInt("timeDelay", view.timeDelay)
            bundle.putString("TYPE_CUT", "CUT_IMAGE")
            navigateScreen(bundle, R.id.cutVideoActivity)
        }

        override fun onDuplicate() {}

        override fun onOnOffAudio() {}

        override fun onDeleteImageEffect() {}

        override fun onFitImageEffect() {}

        override fun onReplaceMediaEffect() {}
    }


    private val mOnEditTrendSoundListener: EditTrendingSoundView.EditTrendingSoundListener =
        object : EditTrendingSoundView.EditTrendingSoundListener {
            override fun onClickBack() {
                backPress()
            }

            // "Use template" asks for media access the way the running Android version needs, then
            // opens the picker on all editable slots.
            override fun onClickUseTemplate() {
                if (PermissionHelper.needRequest()) {
                    if (PermissionHelper.isAndroid13()) {
                        if (PermissionHelper.lacksMediaPermission(requireActivity())) {
                            // Android 14's partial choice too: MainActivity reads three answers there.
                            PermissionHelper.requestPermissionApi33(requireActivity(), REQUEST_READ_MEDIA_REWARD)
                        } else {
                            havePermissionReadMedia()
                        }
                    } else if (PermissionHelper.lacksStoragePermission(requireActivity())) {
                        ActivityCompat.requestPermissions(
                            requireActivity(), arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ), REQUEST_READ_MEDIA_REWARD
                        )
                    } else {
                        havePermissionReadMedia()
                    }
                } else {
                    havePermissionReadMedia()
                }
            }
        }

    /**
     * Reads the numeric id from a saved file name, e.g. ".../Media12345.mp4" gives the name part
     * "Media12345", from which the first five characters are dropped, giving 12345. A name without
     * a dot or shorter than five characters throws.
     */
    fun getIdByPath(path: String): Long {
        val pathSegments = path.split(File.separator.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val nameParts = pathSegments[pathSegments.size - 1].split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val id = nameParts[nameParts.size - 2].substring(5)
        return id.toLong()
    }

    fun getListAnimationBg() {
        viewModel.getListAnimationBg(activity)
    }


    fun getListImageBg() {
        viewModel.getListImageBg(activity)
    }

    /**
     * A new duration from the timer or timeline goes to the page.
     */
    private val mTimerListener = TimerListener { time ->
        mTemplateView!!.setDuration(time, false)
    }

    /**
     * Reloads on the page show the overlay; success hides it and plays the page again.
     */
    private val mOnLoadMediaUpdateListener: OnLoadMediaUpdateListener = object : OnLoadMediaUpdateListener {
        override fun onStartLoad() {
            visibleLottieProgress()
        }

        override fun onLoadSuccess() {
            mTemplateView?.startAnimation()
            invisibleLottieProgress()
        }

        override fun onLoadFailure() {
            invisibleLottieProgress()
        }

    }

    // Effect templates' scenes: a scene's media set up (trim), all added media loaded, a failure.
    private val mOnLoadMediaEffectListener: OnLoadMediaEffectListener = object : OnLoadMediaEffectListener {
        override fun onLoadMediaEffectSuccess() {
            mTemplateView?.startAnimation()
            invisibleLottieProgress()
        }

        override fun onLoadTrimMediaEffect() {
            invisibleLottieProgress()
        }

        override fun onLoadFailure() {
            invisibleLottieProgress()
        }
    }

    /**
     * The volume slider is a sub-mode that back closes first.
     */
    private val onEditMusicViewListener: EditMusicView.OnEditMusicViewListener =
        object : EditMusicView.OnEditMusicViewListener {
            override fun onEditVolume() {
                mTypeMainEdit = TypeMainEdit.EDIT_TEXT_WITH_SB
            }

            // The audio goes and the panel closes, as back does in music mode.
            override fun onDeleteMusic() {
                mTemplateView?.deleteAudioView()
                setDefaultViewMainEdit()
                binding.edtCustomView.setDefaultMainEdit(false)
                mTemplateViewPager.resetScalePage(binding.viewPage.height)
                startAnimation()
            }
        }

    /**
     * Closes every panel and shows the main toolbar; with several pages the page bar comes back,
     * otherwise only the page is refitted after layout.
     */
    fun onDisableEdit(startAnim: Boolean) {

        if (startAnim) {
            startAnimation()
        }
        binding.editImageView.visibility = View.GONE
        binding.editTextView.visibility = View.GONE
        binding.editBackgroundView.visibility = View.GONE
        binding.edtFormatView.visibility = View.GONE
        binding.editMusicView.visibility = View.GONE
        binding.editStickerView.visibility = View.GONE
        binding.rlFont.visibility = View.GONE
        binding.rlEdit.visibility = View.GONE
        binding.edtTimer.visibility = View.GONE
        binding.layoutTimeLine.visibility = View.GONE
        binding.edtCustomView.visibility = View.VISIBLE
        binding.edtCustomView.setDefaultMainEdit(false)
        binding.edtCustomView.setDefaultMainEdit(true)
        mTemplateView!!.removeAllFocus()

        if (mTemplateViewPager.getListTemplateView().size > 1) {
            checkCountPage()
        } else {
            binding.viewPage.post { mTemplateViewPager.resetScalePage(binding.viewPage.height) }
        }
    }

    /**
     * The page bar (arrows, count, page label) is shown only with more than one page.
     */
    fun checkCountPage() {
        if (mTemplateViewPager.getListTemplateView().size > 1) {
            setVisibleAddPage(View.VISIBLE)
        } else {
            setVisibleAddPage(View.GONE)
        }

    }

    /**
     * Hides all editing UI for preview or saving; the toolbar stays while saving, as the saving
     * screen sits in it.
     */
    private fun setVisibilityGroup() {
        binding.ivBackPage.visibility = View.GONE
        binding.ivNextPage.visibility = View.GONE
        binding.edtCustomView.visibility = View.GONE
        if (!isSaving) {
            binding.toolbar.visibility = View.GONE
        }
        binding.editMusicView.visibility = View.GONE
        binding.editBackgroundView.visibility = View.GONE
        binding.editStickerView.visibility = View.GONE
        binding.editTextView.visibility = View.GONE
        binding.editImageView.visibility = View.GONE
        binding.edtTimer.visibility = View.GONE
        binding.layoutTimeLine.visibility = View.GONE
        binding.edtFormatView.visibility = View.GONE
        setVisibleAddPage(View.GONE)
    }

    /**
     * The page label reads the string resource, then "current/total", e.g. "2/3" on the second of
     * three pages; it is set after layout.
     */
    private fun setVisibleAddPage(visibility: Int) {
        binding.ivBackPage.visibility = visibility
        binding.ivNextPage.visibility = visibility
        binding.viewPage.visibility = visibility
        val text = getString(2132017727) + " " + (currentPage + 1) + "/" +
                mTemplateViewPager.getListTemplateView().size
        binding.tvPage.post {
            binding.tvPage.text = text
            binding.tvPage.visibility = visibility
        }
        if (visibility == View.VISIBLE) {
            checkVp()
        }
    }

    /**
     * Connects the panels to the page now on screen; it runs on every page change, as each page is
     * its own TemplateView.
     */
    private fun setUpEditView() {
        mTemplateView!!.setOnTemplateListener(onTemplateListener)
        mTemplateView!!.setMediaUpdateListener(mOnLoadMediaUpdateListener)
        mTemplateView!!.setOnLoadMediaEffectListener(mOnLoadMediaEffectListener)
        binding.editTextView.setTemplateView(mTemplateView!!)
        binding.editTextView.init()
        binding.editImageView.setTemplateView(mTemplateView!!)
        binding.editStickerView.setTemplateView(mTemplateView!!)
        binding.editMusicView.setTemplateView(mTemplateView!!)
        binding.edtCustomView.setTemplateView(mTemplateView!!)
        // The play bar follows the page: the running listener takes each frame's time to the page
        // (which leaves its frames to the listener) and to the seek bar, and the button shows
        // pause while the page plays, play once it stops.
        binding.edtCustomView.setUpSeekbar()
        val page = mTemplateView!!
        page.setOnRunningListener(object : TemplateView.OnRunningListener {
            override fun onStopAnimation() = binding.edtCustomView.setImagePlay(R.drawable.play_ic)

            override fun onVideoRunning(time: Int) {
                page.setCurrentFrame(time)
                binding.edtCustomView.setMaxToSeekbar(page.duration)
                binding.edtCustomView.setSeekbarProgress(time)
                binding.edtCustomView.setImagePlay(R.drawable.ic_pause)
            }
        })
        // After the page is laid out, the main toolbar is chosen by page count, and post or
        // trending set-up is applied.
        mTemplateView!!.post {
            if (!isAdded) return@post
            checkBlankTemplate()
            val itemCount = binding.vpTemplate.adapter!!.itemCount
            if (itemCount == 1) {
                binding.edtCustomView.post { setListMainEdit(true) }
            } else {
                binding.edtCustomView.post { setListMainEdit(false) }
            }
            if (!isSaving) {
                binding.edtCustomView.visibility = View.VISIBLE
                binding.editTextView.setEditIsPost(checkIsPost())
                binding.editImageView.setEditIsPost(checkIsPost(), true, false)
            }
            if (isTrendingSound > 0) {
                setEditTrendingSound()
            }
        }
    }

    /**
     * The regular menu depends on post type, page count, image slots, mirror mode and the
     * template's multi-image count.
     */
    private fun setListMainEdit(isOnePage: Boolean) {
        // An effect template gets the menu with effects and filters.
        if (!mTemplateView!!.checkNotEffect()) {
            binding.edtCustomView.setListMainEdit()
            binding.btnAddMedia.visibility = View.VISIBLE
            return
        }
        val item = mTemplateView!!.templateItem
        binding.edtCustomView.setListMainEdit(
            checkIsPost(), false, isOnePage, mTemplateView!!.checkImageViews(), mTemplateView!!.isMirror,
            item != null && item.numberMultiImage > 0
        )
    }

    /**
     * Only when editing an existing design is its path taken from the arguments, so deleteFile can
     * remove it later.
     */
    private fun checkEditDesign() {
        if (typeEdit != "" && typeEdit == "EDIT_DESIGN") {
            val bundle = arguments
            if (bundle != null) {
                currentPathDesign = bundle.getString("CURRENT_PATH_DESIGN", "")
            }
        }
    }

    /**
     * Removes the design row that has the id in the file name and deletes its thumbnail file.
     */
    fun deleteFile() {
        if (currentPathDesign != "") {
            val id = getIdByPath(currentPathDesign)
            val design = viewModel.getDesignById(id)
            if (design != null) {
                viewModel.deleteDesign(design)
                val file = File(design.imageThumb)
                file.delete()
            }
        }
    }

    /**
     * Deletes the temporary design with id -2 only when one exists.
     */
    private fun deleteTempDesign() {
        val temp = viewModel.getDesignById(-2L)
        if (temp != null) {
            viewModel.deleteDesign(-2L)
        }
    }

    /**
     * Its two ints go on as start and duration of the clip; the overlay appears only if loading
     * takes longer than 300 ms.
     */
    fun loadMedia(w: Int, h: Int) {
        mHandlerLoadingLottie.removeCallbacks(mRunnableLoadingLottie)
        mHandlerLoadingLottie.postDelayed(mRunnableLoadingLottie, 300)
        loadMedia(imageSelect, w, h, BaseMojooView.Type.VIDEO)
    }

    /**
     * Closes the format, timer and timeline panels; the page is refitted only when a mode was
     * open.
     */
    fun setDefaultClickInMainEdit() {
        binding.edtFormatView.visibility = View.GONE
        binding.edtTimer.visibility = View.GONE
        binding.layoutTimeLine.visibility = View.GONE
        binding.edtCustomView.visibility = View.VISIBLE
        binding.edtCustomView.setDefaultMainEdit(true)
        if (mTypeMainEdit != TypeMainEdit.EDIT_NONE) {
            mTemplateView!!.post { mTemplateViewPager.resetScalePage(binding.viewPage.height) }
        }
    }

    internal fun setInvisibleSeekbarInEditText() {
        binding.editTextView.setVisibleToTimeLineView()
        binding.rlFont.visibility = View.GONE
    }

    internal fun setInvisibleSeekbarInEditMusic() {
        binding.editMusicView.setInvisibleTimeline()
    }

    /**
     * The permission asked for depends on the Android version; its answer comes back with
     * REQUEST_READ_MEDIA_SELECT, and with access already granted the picker opens for this slot.
     */
    fun onSelectAddImage(baseMojooView: BaseMojooView) {
        if (!isAdded) return
        this.baseMojooView = baseMojooView

        if (PermissionHelper.needRequest()) {
            if (PermissionHelper.isAndroid13()) {
                if (PermissionHelper.lacksMediaPermission(requireActivity())) {
                    ActivityCompat.requestPermissions(
                        requireActivity(), arrayOf(
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.READ_MEDIA_IMAGES
                        ), REQUEST_READ_MEDIA_SELECT
                    )
                } else {
                    havePermissionToSelectAddImage(baseMojooView)
                }
            } else if (PermissionHelper.lacksStoragePermission(requireActivity())) {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    REQUEST_READ_MEDIA_SELECT
                )
            } else {
                havePermissionToSelectAddImage(baseMojooView)
            }
        } else {
            havePermissionToSelectAddImage(baseMojooView)
        }
    }

    /**
     * Opens a multi-select picker with one empty entry per editable slot, so the user fills every
     * slot at once; audio is paused first.
     */
    private fun havePermissionReadMedia() {
        mTemplateView!!.audioView?.pauseAudio()
        isManagePhoto = true
        mImages.clear()
        listImage.clear()
        for (i in 0 until mTemplateView!!.listImageViewsEdit.size) {
            listImage.add(Image("", i))
        }
        openSelectImage(mTemplateView!!.listImageViewsEdit.size, true)
    }

    /**
     * Background mode is set first, so openSelectImage keeps it and selectImage2 sends the result
     * to the background.
     */
    fun havePermissionToGetBgImage() {
        mTypeMainEdit = TypeMainEdit.EDIT_BACKGROUND
        isManagePhoto = false
        openSelectImage(1, false)
    }

    /**
     * Leaving for a save drops the navigation page list and the draft before images are written.
     */
    private fun havePermissionToSaveImage() {
        mainViewModel.listTemplateNavigate.value = null
        deleteTempDesign()
        createVideoManagerImage()
    }

    private fun havePermissionToSaveVideo() {
        mainViewModel.listTemplateNavigate.value = null
        deleteTempDesign()
        saveVideo()
    }

    /**
     * Any open mode is reset, the slot becomes the page's current element, and a single-item
     * picker opens.
     */
    private fun havePermissionToSelectAddImage(view: BaseMojooView) {
        if (mTypeMainEdit != TypeMainEdit.EDIT_NONE) {
            setDefaultViewMainEdit()
        }
        mTemplateView!!.setCurrentMojooView(view)
        openSelectImage(1, false)
    }

    /**
     * Colors come from the view model; the list is stored for the text panel.
     */
    private fun getListColor() {
        viewModel.getListColor()
        viewModel.listColor.observe(requireActivity()) { strings ->
            listColor = strings
        }
    }

    /**
     * With multi-image templates the first slot opens in the image panel; otherwise a picker opens
     * on every slot, with the filled slots preselected.
     */
    internal fun goToSelectPhoto() {
        val listViews = mTemplateView!!.imageViews
        if ((mTemplateView!!.checkNumberMultiImage() > 0)) {
            if (listViews.size >= 1) {
                val baseMojooView: BaseMojooView = listViews[1]
                onTemplateListener.onClickSticker(baseMojooView)
            }
        } else {
            isManagePhoto = true
            mImages.clear()
            listImage.clear()
            // The first image view is left out; filled slots (type not DEFAULT) also enter the
            // preselection.
            for (i in 1 until listViews.size) {
                if ((listViews[i] as MojooImageView).type != BaseMojooView.Type.DEFAULT) {
                    mImages.add(
                        Image(
                            (listViews[i] as MojooImageView).currentPathMedia,
                            i
                        )
                    )
                }
                listImage.add(
                    Image(
                        (listViews[i] as MojooImageView).currentPathMedia,
                        i
                    )
                )
            }
            // The limit is the slot count, image views minus one.
            openSelectImage(listViews.size - 1, true)
        }
        setDefaultClickInMainEdit()
        stateDone()
    }

    /**
     * Effect templates: the picker, in effect mode, returns its media as new scenes through
     * listSceneAdd. A permission granted later comes back as REQUEST_GET_LIST_IMAGE_EFFECT (1008).
     */
    private fun addMediaEffect() {
        if (!PermissionHelper.checkAndRequestPermission(requireActivity(), 1008)) return
        mainViewModel.listImage.clear()
        mainViewModel.listSelectImage.clear()
        mTemplateView!!.calculateTimeMedia()
        val bundle = Bundle()
        bundle.putBoolean("IS_ADD_MEDIA_EFFECT", true)
        // calculateTimeMedia runs first so the picker gets the current total length of the scenes.
        bundle.putInt("CURRENT_TOTAL TIME", mTemplateView!!.durationMedia)
        mTemplateView!!.stopAnimation()
        mTemplateView!!.audioView?.pauseAudio()
        navigateScreenNoOption(bundle, R.id.photoActivity)
    }

    /**
     * Only positive limits apply; the pager keeps that many pages on each side alive, and the
     * adapter is told the same offset.
     */
    fun setOffsetVP(pageOffscreenLimit: Int) {
        if (pageOffscreenLimit > 0) {
            binding.vpTemplate.offscreenPageLimit = pageOffscreenLimit
            mTemplateViewPager.setOffset(pageOffscreenLimit)
        }
    }

    /**
     * Listeners for every panel, attached once the pager has been laid out.
     */
    private fun findViews() {
        binding.editBackgroundView.setOnColorBackgroundSelectListener(onColorBackgroundSelectListener)
        binding.editMusicView.setOnEditMusicViewListener(onEditMusicViewListener)
        binding.edtFormatView.setListener(mOnEditFormat)
        binding.editTextView.setOnEditTextViewListener(mOnEditTextViewListener)
        binding.editImageView.setEditImageListener(mOnEditImageListener)
        binding.vpTemplate.setOnClickListener(onClickListener)
        binding.edtTimer.setTimerListener(mTimerListener)
        binding.editEffectView.setEditEffectListener(mOnEffectSelected)
        binding.editFilterView.setEditFilterListener(mOnFilterSelected)
        binding.editTransitionView.setOnClickEditTransitionListener(mOnTransitionListener)
        binding.edtTimeLineView.setTimeLineListener(mOnTimeLineListener)
        // The timeline grows as its rows come in: the page is fitted above it at each new height.
        binding.layoutTimeLine.addOnLayoutChangeListener { view, _, top, _, bottom, _, oldTop, _, oldBottom ->
            if (bottom - top != oldBottom - oldTop) mTemplateViewPager.scalePageWhenResize(currentPage, view.height)
        }
        binding.editStickerView.setOnEditStickerViewListener(mOnEditStickerViewListener)
        binding.editTrendingView.setListenerEdit(mOnEditTrendSoundListener)

    }

    fun checkIsPost(): Boolean {
        return isPost
    }

    /**
     * Shows or hides the save and preview buttons; stateSave only enables or disables them.
     */
    fun stateSaving(b: Boolean) {
        if (b) {
            binding.actionSave.visibility = View.VISIBLE
            binding.imagePreview.visibility = View.VISIBLE
        } else {
            binding.actionSave.visibility = View.GONE
            binding.imagePreview.visibility = View.GONE
        }
    }


    fun stateSave(b: Boolean) {
        binding.actionSave.isEnabled = b
        binding.imagePreview.isEnabled = b
    }

    /**
     * Stops the page and shows the loading overlay only if it is hidden; save taps are blocked
     * while it shows.
     */
    fun visibleLottieProgress() {
        mTemplateView?.stopAnimation()
        stateVisibleLottieProgress(View.GONE, View.VISIBLE)
        binding.actionSave.isClickable = false
    }

    /**
     * Switches visibility only from the expected state, so repeated calls do nothing.
     */
    private fun stateVisibleLottieProgress(fromVisibility: Int, toVisibility: Int) {
        if (binding.icLottie.root.visibility == fromVisibility) {
            binding.icLottie.root.visibility = toVisibility
        }
    }

    fun invisibleLottieProgress() {
        stateVisibleLottieProgress(View.VISIBLE, View.GONE)
        binding.actionSave.isClickable = true
    }

    /**
     * Resets the panels and enters audio mode, so back runs finishEditAudio.
     */
    internal fun selectChangeAudio() {
        setDefaultViewMainEdit()
        mTypeMainEdit = TypeMainEdit.EDIT_AUDIO
    }

    /**
     * Sets up the panels, the edit listener shared by the toolbar and the music panel, the preview
     * icon tint, and loads colors and brand kit colors.
     */
    private fun initView() {
        initLottieProgress()
        binding.edtCustomView.initView()
        binding.edtFormatView.initView()
        binding.editEffectView.initView()
        binding.editFilterView.initView()
        binding.editTransitionView.initView()
        binding.edtCustomView.setTypeEditListener(mOnListenerTypeEdit)
        binding.editMusicView.setOnListenerTypeEdit(mOnListenerTypeEdit)

        binding.imagePreview.setColorFilter(PorterDuffColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_IN))

        getListColor()
        viewModel.getAllBrandKitColor()
    }

    private fun initLottieProgress() {
    }

    /**
     * The adapter builds a TemplateView per page from the size and ratio; pages are filled after
     * layout, once listTemplate is known.
     */
    private fun initViewPager() {
        tl = widthTemplate.toFloat() / heightTemplate

        mTemplateViewPager =
            TemplateViewPager(this@DetailTemplateFragment.childFragmentManager, this@DetailTemplateFragment.lifecycle, widthTemplate, heightTemplate, isOriginal, tl)
        binding.vpTemplate.setAdapter(mTemplateViewPager)

        binding.vpTemplate.setUserInputEnabled(false) //set vuốt trượt greeting
        binding.vpTemplate.setSaveEnabled(false) //tránh lưu trạng thái thừa thải

        binding.vpTemplate.post {
            mTemplateViewPager.initList(listTemplate, typeEdit ?: "")

            // The offscreen limit equals the page count, so every page stays alive for saving all
            // pages.
            setOffsetVP(listTemplate.size)

            // A page added while no page existed (pageKillApp) is added now instead of showing
            // page 0.
            if (viewModel.pageKillApp.value == null) {
                setUpTemplatePage(0)
            } else {
                onAddPage(viewModel.pageKillApp.value!!)
                viewModel.pageKillApp.value = null
            }

            // Each newly shown page becomes mTemplateView, and the offscreen limit grows to cover
            // it.
            binding.vpTemplate.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    if (!isPreView) {
                        setUpTemplatePage(position)
                        if (mTemplateViewPager.currentOffset < position) {
                            setOffsetVP(position)
                        }
                    }
                }
            })
        }
    }

    /**
     * Leaves "done" mode: every panel closes, focus is cleared and playback restarts after 200 ms.
     */
    fun checkFinishEdit() {
        binding.editMusicView.visibility = View.GONE
        binding.editTextView.visibility = View.GONE
        binding.editImageView.visibility = View.GONE
        binding.editBackgroundView.visibility = View.GONE
        binding.rlFont.visibility = View.GONE
        binding.rlEdit.visibility = View.GONE
        binding.edtFormatView.visibility = View.GONE
        binding.editStickerView.visibility = View.GONE
        binding.edtCustomView.setDefaultMainEdit(false)
        binding.edtCustomView.visibility = View.VISIBLE
        binding.edtTimer.visibility = View.GONE
        binding.layoutTimeLine.visibility = View.GONE
        mTypeMainEdit = TypeMainEdit.EDIT_NONE
        mTemplateViewPager.resetScalePage(binding.viewPage.height)
        mTemplateView!!.removeFocus()
        mTemplateView!!.removeAllFocus()
        Handler().postDelayed({ startAnimation() }, 200)

    }

    /**
     * Switches the screen into saving mode (saving screen, progress at 0 %, panels and page bar
     * hidden) before encoding starts; the saving layout is sized after the root has been laid out.
     */
    private fun saveVideo() {
        if (mTemplateView != null) {
            mTemplateView!!.removeFocus()
            mTemplateView!!.setInEdit(false)
        }
        visibleSaveProgress()
        isSaving = true
        stateSaving(false)
        isDone = false
        setUpLock()
        closeAllOptionEdit()
        setVisibleAddPage(View.GONE)
        binding.imgBack.visibility = View.GONE
        binding.icSaving.root.visibility = View.VISIBLE
        setUpProgressSaveVideo(0)
        binding.edtCustomView.visibility = View.GONE
        binding.root.post { setUpSavingView() }
        createVideoManagerVideo()
    }

    /**
     * The overlay is reused for saving: its animation and image are hidden, the percentage shows
     * and the background turns translucent black.
     */
    private fun visibleSaveProgress() {
        stateVisibleLottieProgress(View.GONE, View.VISIBLE)
        binding.actionSave.isClickable = false
        binding.icLottie.animationView.visibility = View.GONE
        binding.icLottie.imageView3.visibility = View.GONE
        binding.icSaving.tvProgress.visibility = View.VISIBLE
        binding.icLottie.container.setBackgroundColor(
            Color.parseColor("#33000000")
        )
    }

    /**
     * Text is the saving label followed by the percent, e.g. "<label> 45%".
     */
    fun setUpProgressSaveVideo(progress: Int) {
        val text = "${getString(R.string.saving_value)} $progress%"
        binding.icSaving.tvProgress.text = text
    }

    /**
     * Without premium the ad frame is shown and the pages shrunk for it after layout; the
     * thumbnail takes the root height less the container and a 15sdp margin.
     */
    private fun setUpSavingView() {

        if (!isPro) {
            binding.icSaving.frameAds.visibility = View.VISIBLE
            binding.icSaving.frameAds.post { calculationViewSave() }
        } else {
            mTemplateViewPager.resetScalePage(binding.viewPage.height)
        }

        val layoutParams = binding.icSaving.ivThumb.layoutParams
        layoutParams.height = (binding.root.height - binding.icSaving.cslContainer.height - resources.getDimension(R.dimen._15sdp)).toInt()
        binding.icSaving.ivThumb.requestLayout()
    }

    /**
     * For portrait pages the larger of the stored ad height and the frame height is kept free;
     * other pages use the frame height.
     */
    private fun calculationViewSave() {
        if ((mTemplateView!!.width / (mTemplateView!!.height * 1f)) < 1) {
            val prefs = requireContext().getSharedPreferences(requireContext().packageName, Context.MODE_PRIVATE)
            var height = prefs.getInt("VALUE_HEIGHT_ADS", 1)

            if (height < binding.icSaving.frameAds.height) {
                height = binding.icSaving.frameAds.height
            }
            if (isShowAds) {
                mTemplateViewPager.scaleAllPageWhenResize(height)
            }
        } else {
            if (isShowAds) {
                mTemplateViewPager.scaleAllPageWhenResize(binding.icSaving.frameAds.height)
            }
        }
    }

    /**
     * Builds the manager once, with all pages or only the current one, then writes one JPEG per
     * page that has a thumbnail and hands the files to saveImages.
     */
    private fun createVideoManagerImage() {
        mTemplateView?.removeFocus()
        visibleLottieProgress()
        if (mCreateVideoManager == null) {
            val list = ArrayList<TemplateView>()
            var templateViews: List<TemplateView> = list
            if (isSaveAllPage) {
                templateViews = mTemplateViewPager.getListTemplateView()
            } else {
                list.add(mTemplateView!!)
            }
            mCreateVideoManager = CreateVideoManager(
                requireContext(), mTemplateView!!.videoWidth,
                mTemplateView!!.videoHeight, templateViews, mOnCreateVideoListener
            )
        }
        val manager = mCreateVideoManager!!
        val tl = this.tl
        val isOriginal = this.isOriginal
        val listener = manager.listener
        listener?.onThumbReady()
        val files = ArrayList<File>()
        val views = manager.templateViews
        // Pages go from last to first, so index 0 comes last and saveImages runs after every other
        // page has been written; the file list runs from the last page to the first.
        for (index in views.size - 1 downTo 0) {
            val view = views[index]
            view.setEnableEdit(false)
            view.removeFocus()
            val wVideo = view.wVideo
            // Square pages (ratio 1) use the width as height.
            if (tl == 1.0f) {
                manager.videoHeight = wVideo
            } else if (!isOriginal) {
                var height = (wVideo / tl).toInt()
                manager.videoHeight = height
                if (height % 2 != 0) {
                    height++
                    manager.videoHeight = height
                }
            } else {
                // Original ratio: the height is recomputed from the manager's current height and
                // rounded up to even, e.g. 1335 becomes 1336.
                val width = wVideo.toFloat()
                var height = (width / (1.0f * width / manager.videoHeight)).toInt()
                manager.videoHeight = height
                if (height % 2 != 0) {
                    height++
                    manager.videoHeight = height
                }
            }
            // Each page that has a thumbnail is written as a quality-100 JPEG under
            // Pictures/Media, named from the current time in milliseconds. A write failure is only
            // printed, and the file is deleted and left out of the list.
            val bitmapThumb = view.bitmapThumb
            if (bitmapThumb != null) {
                val picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
                val folder = File(picturesPath + File.separator + "Media")
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                val fileName = "Media" + Calendar.getInstance().timeInMillis + ".jpeg"
                val file = File(folder.absolutePath + "/" + fileName)
                try {
                    val stream = FileOutputStream(file)
                    val written = bitmapThumb.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    stream.close()
                    if (written) files.add(file) else file.delete()
                } catch (e: Exception) {
                    e.printStackTrace()
                    file.delete()
                }
                // The last page handled, index 0, triggers saving of the collected files.
                if (index == 0) {
                    manager.saveImages(files)
                }
                continue
            }
            // A page with no thumbnail only hides the overlay, if the fragment is still attached.
            if (listener != null) {
                if (!isAdded) continue
                requireActivity().runOnUiThread { invisibleLottieProgress() }
            }
        }
    }

    /**
     * Effect templates go through the effect manager; others build the frame encoder by hand:
     * output file, size, audio, GL buffers, then encoding on a single background thread.
     */
    private fun createVideoManagerVideo() {
        if (mTemplateView == null) return
        setVisibilityGroup()
        binding.edtCustomView.visibility = View.GONE
        // An effect template's scenes are drawn by its TransitionView, which a software draw of the
        // page misses, so the page is saved through the effect manager, scene by scene.
        if (!mTemplateView!!.checkNotEffect()) {
            mTemplateView!!.setEnableEdit(false)
            mTemplateView!!.setStateSaveForTextView()
            mTemplateView!!.stopAnimation()
            mTemplateView!!.setSavingVideo(true)
            mOnCreateVideoListener.onThumbReady()
            mCreateVideoEffectManager = CreateVideoEffectManager(requireActivity(), mTemplateView!!, mOnCreateVideoListener)
            mCreateVideoEffectManager!!.saveVideo()
            return
        }
        // The manager is created once; with all pages the pager first jumps to page 0.
        if (mCreateVideoManager == null) {
            val list = ArrayList<TemplateView>()
            var templateViews: List<TemplateView> = list
            if (isSaveAllPage) {
                binding.vpTemplate.setCurrentItem(0, false)
                templateViews = getListTemplateView()
            } else {
                list.add(mTemplateView!!)
            }
            mCreateVideoManager = CreateVideoManager(
                requireContext(), mTemplateView!!.videoWidth,
                mTemplateView!!.videoHeight, templateViews, mOnCreateVideoListener
            )
        }
        val manager = mCreateVideoManager!!
        val context = manager.context
        val duration = manager.duration
        // Nothing to encode: a message is shown and the save stops.
        if (duration <= 0) {
            Toast.makeText(context, context.getString(2132017865), Toast.LENGTH_SHORT).show()
            return
        }
        // Every page leaves edit mode and stops; the current element loses its edit frame unless
        // the page still holds only default images.
        for (view in manager.templateViews) {
            view.setEnableEdit(false)
            view.removeFocus()
            view.setStateSaveForTextView()
            view.stopAnimation()
            if (view.checkImageDefault()) {
                continue
            }
            view.currentMojooView?.setInEdit(false)
        }
        manager.listener?.onThumbReady()
        manager.progress = 0
        // The cache is cleared before the output file is chosen.
        MethodUtils.deleteCacheFile(context)
        val picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
        val separator = File.separator
        val folder = File(picturesPath + separator + "Media")
        if (!folder.exists()) {
            folder.mkdirs()
        }
        val fileName = "Media" + Calendar.getInstance().timeInMillis
        val file = File(folder.absolutePath + separator + fileName + ".mp4")
        // The output path is kept in the default preferences under PATH_VIDEO_SAVED, besides going
        // to the encoder.
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val pathVideo = folder.absolutePath + separator + fileName + ".mp4"
        defaultSharedPreferences.edit().putString("PATH_VIDEO_SAVED", pathVideo).apply()
        val encoder = VideoEncoder()
        manager.videoEncoder = encoder
        val outputPath = file.absolutePath
        val height = manager.videoHeight
        // The encoder reports through a callback bound to the manager.
        val callback = VideoEncodeCallback(manager)
        val audioPaths = manager.audioPaths
        encoder.duration = duration
        encoder.context = context
        encoder.callback = callback
        val width = manager.videoWidth
        encoder.width = width
        encoder.height = height
        val widthF = width.toFloat()
        val heightF = height.toFloat()
        // The aspect ratio is width over height, e.g. 1080 x 1920 gives 0.5625.
        encoder.aspectRatio = widthF * 1.0f / heightF
        // Audio is muxed only when the manager has audio paths; the encoder's list is replaced,
        // not appended.
        if (audioPaths != null && audioPaths.isNotEmpty()) {
            encoder.hasAudio = true
            encoder.audioPaths.clear()
            encoder.audioPaths.addAll(audioPaths)
        } else {
            encoder.hasAudio = false
        }
        encoder.outputPath = outputPath
        encoder.renderHelper = RenderHelper()
        // Each 32-byte buffer holds 8 floats: x and y for the 4 corners of a quad.
        encoder.vertexBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer()
        encoder.textureBuffer = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer()
        // With both ratios equal to 1 for non-zero sizes, the rounded size equals the input and
        // both crop offsets come out 0.
        val scale = max(widthF / widthF, heightF / heightF)
        val roundWidth = Math.round(widthF * scale)
        val roundHeight = Math.round(scale * heightF)
        val coordinates = VideoEncoder.TEXTURE_COORDINATES
        // The crop offset is the share trimmed from each side: (1 - width / roundedWidth) / 2.
        val cropX = (1.0f - 1.0f / (roundWidth / widthF)) / 2.0f
        val cropY = (1.0f - 1.0f / (roundHeight / heightF)) / 2.0f
        val textureCoordinates = floatArrayOf(
            VideoEncoder.crop(coordinates[0], cropX), VideoEncoder.crop(coordinates[1], cropY),
            VideoEncoder.crop(coordinates[2], cropX), VideoEncoder.crop(coordinates[3], cropY),
            VideoEncoder.crop(coordinates[4], cropX), VideoEncoder.crop(coordinates[5], cropY),
            VideoEncoder.crop(coordinates[6], cropX), VideoEncoder.crop(coordinates[7], cropY)
        )
        (encoder.vertexBuffer as Buffer).clear()
        (encoder.vertexBuffer.put(VideoEncoder.VERTEX_COORDINATES) as Buffer).position(0)
        (encoder.textureBuffer as Buffer).clear()
        (encoder.textureBuffer.put(textureCoordinates) as Buffer).position(0)
        // Flags are reset so a new run starts fresh, and the executor is reused when it exists.
        val videoEncoder = manager.videoEncoder
        videoEncoder.isEncoding = true
        videoEncoder.isAborted = false
        videoEncoder.isStopped = false
        if (videoEncoder.executor == null) {
            videoEncoder.executor = Executors.newSingleThreadExecutor()
        }
        videoEncoder.executor.execute { videoEncoder.startEncoding() }
    }

    /**
     * Serialises the saved pages (one or all) as a JSON array of page JSON strings and stores it
     * with the thumbnail; the first output path goes along as a separate argument.
     */
    fun insertDesignDB(listPath: List<String>, duration: Int, id: Long) {
        val strJsonList = ArrayList<String>()

        if (!isSaveAllPage) {
            strJsonList.add(mGson.toJson(mTemplateView!!.templateSave))
        } else {
            for (templateView in getListTemplateView()) {
                strJsonList.add(mGson.toJson(templateView.templateSave))
            }
        }
        if (mBitmapThumb != null) {
            viewModel.insertDesign(
                mBitmapThumb!!,
                Design(
                    id,
                    mGson.toJson(strJsonList),
                    duration,
                    mTemplateView!!.videoWidth,
                    mTemplateView!!.videoHeight,
                    isPost,
                    listPath
                ), listPath[0]
            )
        }
    }

    /**
     * Stops the page and opens the text style screen, telling it whether this is a post template.
     */
    internal fun intentTextStyle() {
        mTemplateView!!.stopAnimation()
        val bundle = Bundle()
        bundle.putBoolean("HAS_POST_TYPE_TEMPLATE", checkIsPost())
        navigateScreen(bundle, R.id.textStyleActivity)
    }

    override fun nextAfterFullScreen() {
        super.nextAfterFullScreen()
        viewModel.nextScreenAfterAds.value = true
    }

    override fun observerData() {

        // After a full-screen ad, the share screen opens with mBundle; the flag is cleared first
        // so it opens only once.
        viewModel.nextScreenAfterAds.observe(viewLifecycleOwner) { value ->
            if (value != null && value && mBundle != null && isAdded) {
                viewModel.nextScreenAfterAds.value = null
                navigateScreen(mBundle!!, R.id.share_activity)
            }
        }

        mainViewModel.listImageData.observe(viewLifecycleOwner) { images ->
            if (images != null) {
                // A single entry with an empty path means nothing was picked: editing is cleared
                // and playback resumes; any other list is loaded into slots.
                if ((images.size == 1) && images[0].path.isEmpty()) {
                    setDone()
                    if (mTemplateView != null) {
                        mTemplateView!!.removeFocus()
                        mTemplateView!!.setInEdit(false)
                        mTemplateView!!.removeAllFocus()
                        mTemplateView!!.startAnimation()
                        mTypeMainEdit = TypeMainEdit.EDIT_NONE
                        isManagePhoto = false
                        mTemplateViewPager.resetScalePage(binding.viewPage.height)
                    }
                } else {
                    if (mTemplateView != null) {
                        selectImage2(images)
                    }
                }
                // Each picker result is consumed once; clearing it keeps a recreated view from
                // loading it again.
                mainViewModel.listImageData.value = null
            }
        }

        // The effect picker's media go in as new scenes after the last one.
        mainViewModel.listSceneAdd.observe(viewLifecycleOwner) { scenes ->
            if (scenes != null && mTemplateView != null) {
                // New scenes go in after the last scene, stamped with the current time.
                mTemplateView!!.addItemMedia(scenes, mTemplateView!!.listScene.size - 1, System.currentTimeMillis())
                mainViewModel.listSceneAdd.value = null
            }
        }

        mainViewModel.mListBitmapAvils.observe(viewLifecycleOwner) { list ->
            if (mTemplateView != null)
                mTemplateView!!.setListAvils(list)
        }

        mainViewModel.eventGetImagePicker.observe(viewLifecycleOwner) {
            if (mTemplateView != null) {
                closeAllOptionEdit()
                mainViewModel.eventGetImagePicker.value = null
            }
        }

        mainViewModel.hideStickerFragment.observe(viewLifecycleOwner) { hide ->
            if (hide != null) {
                binding.rlEdit.visibility = View.GONE
                mainViewModel.hideStickerFragment.value = null
            }
        }

        // A bought template unlocks matching pages; mTemplates must already be filled.
        mainViewModel.updateTemplatePurchase.observe(viewLifecycleOwner) { template ->
            if (template != null && mTemplates.isNotEmpty()) {
                setUpPurchase(template)
            }
        }

        mainViewModel.eventCutVideo.observe(viewLifecycleOwner) { event: Message? ->
            if (event != null) {
                if (mTemplateView != null) {
                    val type = event.typeMessage
                    // The cut result is applied 200 ms later, on the page, and the event is
                    // cleared at once.
                    mTemplateView!!.postDelayed({ onCutVideoResult(type, event) }, 200)
                    mainViewModel.eventCutVideo.value = null
                }

            }
        }


        mainViewModel.addTextLiveEvent.observe(viewLifecycleOwner) { messageEvent: Message? ->
            messageEvent?.let {
                // A new text is added unless a text is being changed; a changed style goes to the
                // current text and refreshes the panel's font and state.
                if (!isChangeText) {
                    if (!addElementKillApp) {
                        addText(it)
                        mTypeMainEdit = TypeMainEdit.EDIT_TEXT
                    } else {
                        addElementKillApp = false
                        visibleLottieProgress()
                    }
                } else if (mTemplateView!!.currentMojooView is MojooTextView) {
                    changeTextStyle(it)
                    binding.editTextView.setSelectFont(
                        (mTemplateView!!.currentMojooView as MojooTextView).font,
                        mBaseMojooView as MojooTextView?
                    )
                    setInitEditTextView(mBaseMojooView as MojooTextView?)
                }
                mainViewModel.addTextLiveEvent.value = null
            }
        }

        // A picked track is added once the page exists, then cleared.
        mainViewModel.editAudioLiveData.observe(viewLifecycleOwner) { audio ->
            if (audio != null && mTemplateView != null) {
                addAudio(audio)
                mainViewModel.editAudioLiveData.value = null
            }
        }

        mainViewModel.addStickerLiveEvent.observe(viewLifecycleOwner) { event: Message? ->
            if (event != null) {
                addSticker(event)
                mainViewModel.addStickerLiveEvent.value = null
            }
        }
        // Brand kit colors are kept in reverse order; the list is reversed in place.
        if (viewModel.mListColorBrandKit != null) {
            viewModel.mListColorBrandKit.observe(viewLifecycleOwner) { brandKits ->
                Collections.reverse(brandKits)
                mList = brandKits
            }
        }

        // A page added before any page exists waits in pageKillApp; an empty value only leaves
        // add-page mode.
        mainViewModel.addPageLiveData.observe(viewLifecycleOwner) { pathJson ->
            if (!pathJson.isNullOrEmpty()) {
                if (mTemplateView != null) {
                    onAddPage(pathJson)
                    mTemplateView!!.setEditElement(true)
                } else {
                    viewModel.pageKillApp.value = (pathJson)
                }
                mainViewModel.addPageLiveData.value = (null)
            } else {
                if (mTypeMainEdit == TypeMainEdit.EDIT_PAGE) {
                    checkAdd = false
                    mTypeMainEdit = TypeMainEdit.EDIT_NONE
                }
            }
        }

        mainViewModel.fontSelect.observe(viewLifecycleOwner) { o ->
            if (o !== "") {
                binding.editTextView.setSelectFont(o.toString(), mTemplateView!!.currentMojooView as MojooTextView?)
            }
        }
    }

    private fun onOpenTextStyle(event: Message?) {
        if (event != null && isAdded) {
            if (binding.editTextView.visibility == View.VISIBLE) {
                binding.editTextView.visibility = View.GONE
                binding.editTextView.disMissEditText()
            }
            Handler().post { intentTextStyle() }
        }
    }

    /**
     * A background cut reloads the background video with the chosen start and length; any other
     * cut reloads the slot.
     */
    private fun onCutVideoResult(type: String?, event: Message) {
        if (type == "CUT_BACKGROUND") {
            mTemplateViewPager.resetScalePage(binding.viewPage.height)
            visibleLottieProgress()
            mTemplateView!!.setBackgroundVideoCut(imageSelect!!.path, event.left, event.time, onLoadBgMediaListener)
        } else {
            loadMedia(event.left, event.time)
        }
    }

    private fun changeTextStyle(event: Message) {
        mTemplateView!!.changeTextStyle(event)
    }

    fun onAddPage(path: String) {
        val listTemp = mainViewModel.listTemplateNavigate.value
        // The path goes where the page goes, so page n reads path n.
        listTemp?.let {
            // minOf keeps the index within the list, e.g. current item 2 with 3 paths appends at
            // 3.
            it.add(minOf(binding.vpTemplate.currentItem + 1, it.size), path)
            mainViewModel.listTemplateNavigate.value = it
        }
        // The page is inserted after the current one and becomes currentPage; the pager moves to
        // it after layout.
        mTemplateViewPager.addPage(binding.vpTemplate.currentItem + 1, binding.vpTemplate.currentItem + 1)
        currentPage = binding.vpTemplate.currentItem + 1
        checkAdd = true
        binding.vpTemplate.post { moveToAddedPage() }
        setOffsetVP(mTemplateViewPager.itemCount)
    }

    /**
     * Moves one page on only if that page exists, then refreshes the page bar, refits and marks
     * the page edited.
     */
    private fun moveToAddedPage() {
        val adapter = binding.vpTemplate.adapter
        if (adapter != null && binding.vpTemplate.currentItem + 1 < adapter.itemCount) {
            binding.vpTemplate.setCurrentItem(binding.vpTemplate.currentItem + 1, false)
        }
        checkCountPage()
        binding.viewPage.post { mTemplateViewPager.resetScalePage(binding.viewPage.height) }
        mTemplateView!!.setEditElement(true)
    }

    /**
     * Makes the given page current: it alone plays, its panels get connected, and a pending
     * purchase, lock state or stored text is applied.
     */
    internal fun setUpTemplatePage(page: Int) {
        currentPage = page
        mTemplateView = mTemplateViewPager.getTemplateView(currentPage) as TemplateView?
        mTemplates = mTemplateViewPager.getTemplates()

        // Purchase and lock state are applied 500 ms later, after the templates of the new page
        // are ready.
        binding.vpTemplate.postDelayed({
            if (isAdded) {
                if (mainViewModel.updateTemplatePurchase.value != null) {
                    setUpPurchase(mainViewModel.updateTemplatePurchase.value!!)
                    mainViewModel.updateTemplatePurchase.value = null
                }
                setUpLock()
            }
        }, 500)

        if (!isSaving) {
            checkCountPage()
            mTemplateView?.post { mTemplateViewPager.resetScalePage(binding.viewPage.height) }
        }

        // Only the page on screen plays; every other page is stopped.
        if (mTemplateView != null) {
            for (i in 0 until mTemplateViewPager.itemCount) {
                if (i == currentPage) {
                    (mTemplateViewPager.getTemplateView(i) as TemplateView).startAnimation()
                } else {
                    (mTemplateViewPager.getTemplateView(i) as TemplateView).stopAnimation()
                }
            }

            if (checkAdd) {
                checkAdd = false
            }
            setUpEditView()
            if (viewModel.messTextStyleKillApp.value != null) {
                addText(viewModel.messTextStyleKillApp.value!!)
                viewModel.messTextStyleKillApp.value = null
            }
        }
    }

    /**
     * A purchase flag is kept for onBackEdit; the style name must match a TextStyle constant, as
     * valueOf throws otherwise. With no page yet the event is stored for setUpTemplatePage.
     */
    private fun addText(event: Message) {
        if (event.isPurchase) {
            isPurchasePro = true
        }
        val styleName = event.typeText
        if (styleName != null && styleName != "") {
            val style = TextStyle.valueOf(styleName)
            if (mTemplateView != null) {
                mTemplateView!!.post { addTextToTemplate(style) }
            } else {
                viewModel.messTextStyleKillApp.value = (event)
            }

        } else {
            startAnimation()
        }
    }

    /**
     * The text animation is built for the page's current time and size; the page redraws only if
     * the text was added.
     */
    private fun addTextToTemplate(style: TextStyle) {
        if (!isAdded) return
        val templateView = mTemplateView!!
        val animate = TextAnimationManager.getInstance().getTextAnimateByStyle(
            style, templateView.currentTime, context, templateView.width, templateView.height
        )
        if (templateView.addText(animate)) {
            templateView.invalidate()
        }
    }

    /**
     * An empty sticker path means nothing was chosen, and playback resumes.
     */
    private fun addSticker(event: Message) {
        val s: String = event.path
        if (s != "") {
            if (mTemplateView != null) {
                mTemplateView!!.post { addStickerToTemplate(s) }
            }
        } else {
            startAnimation()
        }
    }

    /**
     * With a sticker selected, the new one replaces it; otherwise it is added and the sticker list
     * closes.
     */
    private fun addStickerToTemplate(path: String) {
        if (!isAdded) return
        // A GIF's frames (decoded by the sticker screen) go with it; any other sticker has none.
        mTemplateView!!.setGifFrames(if (path.contains("/GIF/")) mainViewModel.tmpGifFrames else emptyList())
        if (mTemplateView!!.currentMojooView != null && mTemplateView!!.currentMojooView is MojooStickerView) {
            mTemplateView!!.changeSticker(mTemplateView!!.currentMojooView, path)
        } else {
            binding.rlEdit.visibility = View.GONE
            mTemplateViewPager.resetScalePage(binding.viewPage.height)
            mTemplateView!!.addSticker(path)
        }
    }

    private fun addAudio(audio: Audio?) {
        if (audio != null) {
            mTemplateView!!.post { addAudioToTemplate(audio) }
        } else {
            startAnimation()
        }
    }

    private fun addAudioToTemplate(audio: Audio) {
        if (!isAdded) return
        // The track spans the page from 0 to its duration; the replace flag applies to this one
        // track only.
        val select = AudioSelect(audio.path, 0, mTemplateView!!.duration)
        if (isReplaceAudio) mTemplateView!!.replaceAudio(select) else mTemplateView!!.addNewAudio(select, false)
        isReplaceAudio = false
        if (binding.editMusicView.visibility == View.VISIBLE) {
            binding.editMusicView.visibility = View.GONE
        }
        mTypeMainEdit = TypeMainEdit.EDIT_MUSIC
        binding.editTextView.visibility = View.GONE
        binding.editStickerView.visibility = View.GONE
        binding.editImageView.visibility = View.GONE
        binding.editMusicView.visibility = View.VISIBLE
        setBackInEditMusicView()
    }

    /**
     * Marks every page with the bought template's id as purchased, then refreshes the lock.
     */
    private fun setUpPurchase(template: Template) {
        for (item in mTemplates) {
            if (item != null && (template.idTemplate == item.idTemplate)) {
                item.setPurchase(true)
            }
        }
        setUpLock()
    }

    /**
     * The lock shows when any page holds a locked pro template and editing is not in done mode.
     */
    private fun setUpLock() {
        if (mTemplates.isEmpty()) return
        var isShowLock = false
        for (item in mTemplates) {
            if (item != null &&
                (item.isPro && !isPro) && !(item.isPro
                        && item.isPurchase)
            ) {
                isShowLock = !isDone
                break
            }
        }

        if (isShowLock) {
            binding.imgLock.visibility = View.VISIBLE
        } else {
            binding.imgLock.visibility = View.GONE
        }
    }

    /**
     * Saves every page's state and the summed duration as the draft with id -2.
     */
    private fun insertTempDesign() {
        val strJsonList = ArrayList<String>()
        var duration = 0
        if (mTemplateView != null) {
            for (templateView in getListTemplateView()) {
                if (templateView != null) {
                    strJsonList.add(mGson.toJson(templateView.templateSave))
                    duration += templateView.duration
                }
            }
            // A single page whose state serialises to null gives ["null"], and nothing is stored
            // then.
            if (mGson.toJson(strJsonList) != "[\"null\"]") viewModel.insertTempDesign(
                Design(
                    -2L,
                    mGson.toJson(strJsonList),
                    duration,
                    mTemplateView!!.videoWidth,
                    mTemplateView!!.videoHeight,
                    isPost
                )
            )
        }
    }

    /**
     * With no page set up, the draft keeps only the page paths and the size, with duration 0.
     */
    private fun insertTempDesignEmpty() {
        if (!isAdded) return
        if (viewModel != null) {
            viewModel.insertTempDesign(
                Design(
                    -2L,
                    mGson.toJson(listTemplate),
                    0,
                    widthTemplate,
                    heightTemplate,
                    isPost
                )
            )
        }
    }

    /**
     * Hides the five element panels; the format, timer and timeline panels are left as they are.
     */
    fun closeAllOptionEdit() {
        binding.editTextView.visibility = View.GONE
        binding.editBackgroundView.visibility = View.GONE
        binding.editImageView.visibility = View.GONE
        binding.editMusicView.visibility = View.GONE
        binding.editStickerView.visibility = View.GONE
    }

    /**
     * Closes every panel and shows the main toolbar; the page is refitted only when a mode was
     * open.
     */
    fun setDefaultViewMainEdit() {
        binding.edtFormatView.visibility = View.GONE
        binding.editEffectView.visibility = View.GONE
        binding.editFilterView.visibility = View.GONE
        binding.editTransitionView.visibility = View.GONE
        binding.rlEdit.visibility = View.GONE
        binding.rlFont.visibility = View.GONE
        binding.editBackgroundView.visibility = View.GONE
        binding.editMusicView.visibility = View.GONE
        binding.editStickerView.visibility = View.GONE
        binding.edtTimer.visibility = View.GONE
        binding.layoutTimeLine.visibility = View.GONE
        binding.edtCustomView.visibility = View.VISIBLE
        binding.edtCustomView.setDefaultMainEdit(false)
        if (mTypeMainEdit != TypeMainEdit.EDIT_NONE) {
            mTemplateViewPager.resetScalePage(binding.viewPage.height)
        }
    }

    /**
     * Shows the upload icon again and leaves done mode, then refreshes the lock and closes the
     * element panels.
     */
    fun setDone() {
        binding.actionSave.text = ""
        binding.actionSave.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_upload,
            0,
            0,
            0
        )
        isDone = false
        setUpLock()
        closeAllOptionEdit()
    }

    /**
     * Opens the music screen on device files.
     */
    fun navigateToLocalMusicSelect() {
        val bundle = Bundle()
        bundle.putString("FROM_MUSIC", "FROM_DEVICE")
        navigateScreen(bundle, R.id.selectMusicActivity)
    }

    /**
     * Shows the trending panel in place of the toolbar, hides the add icons on slots and lets the
     * page use the full height; a missing sound file is downloaded first.
     */
    private fun setEditTrendingSound() {
        binding.toolbar.visibility = View.GONE
        binding.edtCustomView.visibility = View.GONE
        binding.editTrendingView.visibility = View.VISIBLE
        binding.editTrendingView.setTvNumber(isTrendingSound)
        setVisibilityImageViewAdd()
        binding.vpTemplate.post { mTemplateViewPager.scalePageWhenResize(currentPage, 0) }
        binding.rllDetailTemplate.setBackgroundResource(R.drawable.bg_greeting)
        if (mTemplateView!!.audioView != null) {
            val path: String = mTemplateView!!.audioView!!.path
            if (!FileUtil.checkExistAudio(path, requireContext())) {
                binding.editTrendingView.setVisibleProgress(View.VISIBLE)
                canPlay = true
                // Without an audio list, one remote path is built from the template name: spaces
                // removed for the folder, replaced by underscores for the file.
                if (mTemplateView!!.template.audios == null) {
                    val arrayList = ArrayList<String>()
                    arrayList.add(
                        "https://templates.example/TrendingSound/" +
                                mTemplateView!!.template.templateName.lowercase(Locale.getDefault()).replace(" ", "") +
                                "/" +
                                mTemplateView!!.template.templateName.lowercase(Locale.getDefault()).replace(" ", "_") +
                                ".aac"
                    )
                    mTemplateView!!.template.audios = (arrayList)
                }
                mainViewModel.reDownloadListAudio(
                    mTemplateView!!.template,
                    requireContext(),
                    object : ResultDownload {
                        override fun error() {}
                        override fun success(position: Int, positionResource: Int) {
                            binding.editTrendingView.setVisibleProgress(View.GONE)
                            // Only the first success restarts the page and plays audio from 0;
                            // later ones only hide the progress.
                            if (canPlay) {
                                canPlay = false
                                mTemplateView!!.stopAnimation()
                                mTemplateView!!.startAnimation()
                                if (mTemplateView!!.audioView != null) mTemplateView!!.audioView!!.startAudio(0)
                            }
                        }
                    }, 0, 0)
            }
        }
    }

    /**
     * Slots from index 1 on lose their add icon.
     */
    private fun setVisibilityImageViewAdd() {
        for (i in 1 until mTemplateView!!.imageViews.size) {
            (mTemplateView!!.imageViews[i] as MojooImageView).setGoneImageViewAdd()
        }
    }

    /**
     * Back goes to the open mode first; while saving, loading or with the leave dialog up, it goes
     * to onBack, which shows or closes the dialog.
     */
    fun backPress() {
        if (!isSaving && binding.icLottie.root.visibility != View.VISIBLE &&
            (dialogBack == null || !dialogBack!!.isShowing)
        ) {
            // Each mode has its own way back: panels close, sub-modes return to their panel,
            // preview closes, and with no mode the screen is left.
            when (mTypeMainEdit) {
                TypeMainEdit.EDIT_BACKGROUND, TypeMainEdit.EDIT_FORMAT, TypeMainEdit.EDIT_TIME_LINE -> {
                    finishEdit()
                }
                TypeMainEdit.EDIT_STICKER -> {
                    mTemplateView!!.removeAllFocus()
                    finishEdit()
                    mTemplateView!!.setInEdit(false)
                }
                TypeMainEdit.EDIT_AUDIO -> {
                    finishEditAudio()
                }
                TypeMainEdit.EDIT_TEXT, TypeMainEdit.EDIT_IMAGE -> {
                    onDisableEdit(true)
                    mTemplateViewPager.scalePageWhenResize(
                        currentPage,
                        binding.viewPage.height
                    )
                    mTemplateView!!.removeFocus()
                    mTemplateView!!.removeAllFocus()
                    Handler().postDelayed({ startAnimation() }, 200)
                    mTypeMainEdit = TypeMainEdit.EDIT_NONE
                }
                // Sub-modes return their panels to default without leaving the panel.
                TypeMainEdit.EDIT_TEXT_WITH_SB, TypeMainEdit.EDIT_TEXT_FONT, TypeMainEdit.EDIT_TIME_LINE_IN_EDT -> {
                    binding.editTextView.setDefault(true)
                    binding.editImageView.setDefault(true)
                    binding.editMusicView.setDefault(true)
                    binding.editStickerView.setDefault()
                    mTemplateViewPager.resetScalePage(binding.viewPage.height)
                }
                // The background list closes and the background panel's main view returns.
                TypeMainEdit.EDIT_RCV_BACKGROUND -> {
                    mTypeMainEdit = TypeMainEdit.EDIT_BACKGROUND
                    binding.editBackgroundView.setDefault()
                    mTemplateViewPager.resetScalePage(binding.viewPage.height)
                }
                TypeMainEdit.EDIT_MUSIC -> {
                    setDefaultViewMainEdit()

                    binding.edtCustomView.setDefaultMainEdit(false)
                    mTemplateViewPager.resetScalePage(binding.viewPage.height)
                    startAnimation()
                    mTypeMainEdit = TypeMainEdit.EDIT_NONE
                }
                TypeMainEdit.EDIT_RECORD -> {
                    mTypeMainEdit = TypeMainEdit.EDIT_NONE
                    setDefaultViewMainEdit()
                    mTemplateViewPager.resetScalePage(binding.viewPage.height)
                }
                TypeMainEdit.EDIT_PREVIEW -> {
                    inVisiblePreview(true)
                    mTypeMainEdit = TypeMainEdit.EDIT_NONE
                }
                TypeMainEdit.EDIT_NONE -> {
                    onBack()
                }
                else -> {}
            }
            return
        }
        onBack()
    }

    /**
     * Leaves audio mode, back to upload state and playback.
     */
    internal fun finishEditAudio() {
        setDone()
        binding.edtCustomView.setDefaultMainEdit(false)
        mTypeMainEdit = TypeMainEdit.EDIT_NONE
        startAnimation()
    }

    /**
     * Closes panels and plays again; used by background, format, timeline, effects and filters.
     */
    private fun finishEdit() {
        setDefaultViewMainEdit()
        startAnimation()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // A trending download that ends after this will not start playback.
        canPlay = false
    }

    /**
     * Unless saving, the keyboard of the text dialog is toggled, the page stops and the preview
     * pauses.
     */
    override fun onPause() {
        super.onPause()
        if (isAdded && !isSaving) {
            if (binding.editTextView.isDialogShow()) {
                (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
            }
            mTemplateView?.stopAnimation()
            if (binding.actionPreview.visibility == View.VISIBLE) {
                binding.actionPreview.pausePreview()
            }
        }
    }

    /**
     * Playback resumes only with no mode open and not while saving.
     */
    override fun onResume() {
        super.onResume()
        if (!isAdded) return
        if (!isSaving) {
            if (checkIsVisibleEdit()) {
                startWhenResume()
            }
        }
    }

    /**
     * Preview is closed without resuming play, the mode reset and the page fitted; then the pages
     * are kept as the draft with id -2, or just the paths when no page exists.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (isAdded) {
            if (binding != null && binding.actionPreview.visibility == View.VISIBLE) {
                binding.actionPreview.visibility = View.GONE
                inVisiblePreview(false)
            }
        }
        outState.putString("KEY_CHECK_EDIT_DESIGN", typeEdit)
        if (mTemplateView != null) {
            binding.rlFont.visibility = View.GONE
            binding.rlEdit.visibility = View.GONE
            mTemplateViewPager.scalePageWhenResize(currentPage, binding.viewPage.height)
            mTemplateView!!.removeFocus()
            mTemplateView!!.removeAllFocus()
            mTypeMainEdit = TypeMainEdit.EDIT_NONE
            // A closed trending panel stores false, so the restore does not reopen it.
            if (binding.editTrendingView.visibility == View.GONE) {
                outState.putBoolean("VISIBLE_TRENDING_SOUND", false)
            }
            insertTempDesign()
        } else {
            insertTempDesignEmpty()
        }
    }

    /**
     * These two flags are reset as the view goes.
     */
    override fun onDestroyView() {
        mTinyDB!!.putBoolean("ACCEPT_TEXT", false)
        mTinyDB!!.putBoolean("ACCEPT_VIDEO", false)
        super.onDestroyView()
    }

    /**
     * Clears the cache (or asks for it by event), unregisters from EventBus, stops loading, effect
     * encoding, any encoding in progress and audio, and releases the page.
     */
    override fun onDestroy() {
        if (viewModel != null) {
            if (activity != null) {
                viewModel.deleteCache(activity)
            } else {
                postEventDeleteCache()
            }
        } else {
            postEventDeleteCache()
        }
        EventBus.getDefault().unregister(this)
        dialogBack?.dismiss()
        mHandlerLoadingLottie.removeCallbacks(mRunnableLoadingLottie)
        mCreateVideoEffectManager?.release()
        val manager = mCreateVideoManager
        if (manager != null) {
            val encoder = manager.videoEncoder
            if (encoder != null) {
                Log.d("EncoderLog", "abortEncoding: ")
                // With a codec and muxer running, the encoder is flagged aborted, its frame queue
                // replaced, and a thread waiting on the latch released under the encoder's lock.
                if (encoder.mediaCodec != null && encoder.mediaMuxer != null) {
                    encoder.isAborted = true
                    encoder.isStopped = true
                    encoder.frameQueue = ConcurrentLinkedQueue()
                    synchronized(encoder.lock) {
                        val latch = encoder.countDownLatch
                        if (latch != null && latch.count > 0L) {
                            encoder.countDownLatch.countDown()
                        }
                    }
                } else {
                    // With no codec or muxer, only the muxer state goes back to uninitialised.
                    encoder.muxerState = StateMuxer.MUXER_STATE_UNINITIALIZED
                }
            }
            // Progress updates stop.
            manager.handler.removeCallbacks(manager.progressRunnable)
        }
        if (mTemplateView != null && mTemplateView!!.audioView != null) {
            mTemplateView!!.audioView!!.pauseAudio()
        }
        mTemplateView?.onDestroy()
        dialogBack?.dismiss()
        super.onDestroy()
    }

    private fun postEventDeleteCache() {
        EventBus.getDefault().post(Message("DELETE_CACHE"))
    }

    /**
     * The lock is refreshed before the base class handles premium.
     */
    override fun updateWhenBecomePro(isPro: Boolean) {
        setUpLock()
        super.updateWhenBecomePro(isPro)
    }

    /**
     * The first open sets image mode, shows the panel and fits the page to its height; later calls
     * only refresh the panel's list.
     */
    private fun onEditImage() {
        isManagePhoto = false
        if (binding.editImageView.visibility != View.VISIBLE) {
            mTypeMainEdit = TypeMainEdit.EDIT_IMAGE
            binding.editTextView.visibility = View.GONE
            binding.editStickerView.visibility = View.GONE
            binding.editImageView.visibility = View.VISIBLE
            binding.editImageView.post {
                mTemplateViewPager.scalePageWhenResize(currentPage, binding.editImageView.heightScale)
            }
            stateDone()
            binding.editImageView.updateListEdit()
            setBackInEditImageView()
        } else {
            binding.editImageView.updateListEdit()
        }
    }

    /**
     * Fades the container in over 100 ms and puts the fragment in it through the activity's
     * fragment manager.
     */
    fun transactionFragment(fragment: Fragment, relativeLayout: RelativeLayout) {
        binding.edtCustomView.visibility = View.VISIBLE
        relativeLayout.visibility = View.VISIBLE
        relativeLayout.alpha = 0f
        relativeLayout.animate().alpha(1f).setDuration(100).start()

        val transaction: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.replace(relativeLayout.id, fragment)
        transaction.commit()
    }

    /**
     * A single pick (not managing all slots) goes to the background or to the current slot; more
     * go to the slots in order. true from the setters means the fragment was detached, and nothing
     * more is done.
     */
    private fun selectImage2(imageList: ArrayList<Image>) {
        mImages.clear()
        mImages.addAll(imageList)
        if (imageList.size == 1 && !isManagePhoto) {
            imageSelect = imageList[0]
            if (mTypeMainEdit == TypeMainEdit.EDIT_BACKGROUND) {
                if (setBackgroundImage()) return
            } else {
                if (setImage()) return
            }
        } else {
            setMultiImages(imageList)
            isManagePhoto = false
        }
        setBackInEditImageView()
    }

    /**
     * Shares the current and preselected lists through the main view model and opens the picker;
     * posts only allow images.
     */
    private fun openSelectImage(maxSize: Int, multipleMode: Boolean) {
        if (mTypeMainEdit != TypeMainEdit.EDIT_BACKGROUND) {
            mTypeMainEdit = TypeMainEdit.EDIT_IMAGE
        }
        if (!multipleMode) {
            mImages.clear()
            listImage.clear()
        }
        mainViewModel.listImage.clear()
        mainViewModel.listSelectImage.clear()
        mainViewModel.listImage.addAll(listImage)
        mainViewModel.listSelectImage.addAll(mImages)

        val bundle = Bundle()
        bundle.putInt("MAX_SIZE", maxSize)
        bundle.putBoolean("MULTIPLE_MODE", multipleMode)
        // IS_LOAD_VIDEO is false for posts, so their picker offers only images.
        bundle.putBoolean("IS_LOAD_VIDEO", !isPost)

        mTemplateView!!.stopAnimation()

        if (mTemplateView != null && mTemplateView!!.audioView != null) {
            mTemplateView!!.audioView!!.pauseAudio()
        }
        navigateScreenNoOption(bundle, R.id.photoActivity)
    }

    /**
     * The result comes back through RESULT_GET_IMAGE_TEXT.
     */
    fun openSelectImageText() {
        val intentImpl = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(intentImpl, REQUEST_TEXT_IMAGE)
    }

    /**
     * Background panel callbacks go to the page; a video background disables saving until it has
     * loaded.
     */
    private val onColorBackgroundSelectListener: EditBackgroundView.OnColorBackgroundSelectListener =
        object : EditBackgroundView.OnColorBackgroundSelectListener {
            override fun onColorBackgroundSelect(color: Int) {
                mTemplateView?.setBGColor(color, false)
            }

            override fun onImageBackgroundSelect(pathImage: String) {
                mTemplateView?.setBackgroundImage(pathImage)
            }

            override fun onVideoBackgroundSelect(path: String) {
                stateSave(false)
                mTemplateView?.setBackgroundVideo(path, onLoadBgMediaListener)
            }

            override fun onGetImageFromDevice() {
                havePermissionToGetBgImage()
            }

            override fun onDeleteImage() {
                mTemplateView?.deleteVideoBg()
            }

            override fun onCancel() {}

            // The page is fitted above the panel plus the extra height it reports.
            override fun onGetScaleView(heightScale: Int) {
                mTemplateViewPager.scalePageWhenResize(currentPage, binding.editBackgroundView.height + heightScale)
            }
        }

    // The effect or filter picked last, which the panel's value and delete act on.
    private var idEffectEdit = -1L

    // A picked effect or filter plays on the page from the current time to its end; an effect
    // carries the value -1 (TemplateView.getListEffect), a filter its strength.
    private fun addEffectToPage(type: String, name: String, value: Float) {
        val templateView = mTemplateView ?: return
        // A type name that is not a MagicFilterType returns without adding anything.
        val effect = AnimationType(runCatching { MagicFilterType.valueOf(type) }.getOrNull() ?: return)
        idEffectEdit = System.currentTimeMillis()
        effect.id = idEffectEdit
        effect.name = name
        effect.valueFilter = value
        effect.timeDelay = templateView.currentTime
        // It plays from now to the end, e.g. at 2000 ms of 6000 it starts at 2000 and runs 4000.
        effect.timeAnimation = templateView.duration - templateView.currentTime
        templateView.addFilterEffect(effect)
        templateView.updateAddFilterEffect()
    }

    /**
     * Effect panel: a pick adds it; value change and delete act on idEffectEdit.
     */
    private val mOnEffectSelected = object : EditEffectView.OnEffectSelected {
        override fun onEffectSelected(itemEffect: Effect) = addEffectToPage(itemEffect.type, itemEffect.name, -1f)

        override fun onChangeValue(from: Float, to: Float) {
            mTemplateView?.changeValueEffect(idEffectEdit, to, from)
        }

        override fun onClickBack() = finishEdit()

        override fun onDeleteEffect() {
            mTemplateView?.deleteFilterEffect(idEffectEdit)
        }
    }

    /**
     * Filter panel: a pick adds with the filter's strength; changes and delete act on
     * idEffectEdit.
     */
    private val mOnFilterSelected = object : EditFilterView.OnFilterSelected {
        override fun onFilterSelected(itemEffect: Filter) = addEffectToPage(itemEffect.animation, itemEffect.name, itemEffect.value)

        override fun onChangeValueFilter(value: Float) {
            mTemplateView?.changeValueFilter(idEffectEdit, value)
        }

        override fun onChangeValueFilterDone(value: Float) {
            mTemplateView?.changeValueFilter(idEffectEdit, value)
        }

        override fun onDeleteFilter() {
            mTemplateView?.deleteFilterEffect(idEffectEdit)
        }

        override fun onClickBack() = finishEdit()
    }

    // The panel of the transition between scene pos and pos + 1, opened from its mark on the timeline.
    private fun openTransitionPanel(pos: Int) {
        // The panel gets the page, the scene index and the longest transition it allows, then the
        // transition list is fetched.
        val templateView = mTemplateView ?: return
        val panel = binding.editTransitionView
        panel.setTemplateView(templateView)
        panel.setPosEdit(pos)
        panel.setMaxDurationTran(templateView.getMaxDurationTransition(pos))
        panel.setCurrentTransition()
        panel.visibility = View.VISIBLE
        viewModel.getAllTransition(false, false, object : ResultDownload {
            override fun success(position: Int, positionResource: Int) {}

            override fun error() {}
        })
    }

    private val mOnTransitionListener = object : EditTransitionView.OnClickTransitionListener {
        override fun onClickBack() {
            binding.editTransitionView.visibility = View.GONE
        }

        override fun onChangeTimeTransition(oldValue: Int, value: Int, pos: Int) {
            // A length the page refuses puts the seek bar back to the old value.
            if (mTemplateView?.changeTimeTransition(value, pos) == false) binding.editTransitionView.setProgressToSeekbar(oldValue)
        }

        // The picked transition keeps the length of the one it replaces.
        override fun onTransitionSelect(transition: com.dalvenix.mojoo.data.model.Transition, pos: Int) {
            val templateView = mTemplateView ?: return
            val effect = AnimationType(runCatching { MagicFilterType.valueOf(transition.type) }.getOrNull() ?: return)
            effect.id = transition.idTransition.toLong()
            effect.name = transition.name
            // A scene with no transition gives 0.
            effect.timeTransition = templateView.listScene[pos].animationTransition?.timeTransition ?: 0
            templateView.updateTransitionToScene(pos, effect, effect.timeTransition)
            binding.edtTimeLineView.updateListBmTransition()
        }
    }

    /**
     * Finds the page element with that id, or null.
     */
    private fun timeLineElement(id: Long): BaseMojooView? = mTemplateView?.views?.firstOrNull { it.idView == id }

    private fun isEffectOrFilter(type: TypeEditTimeLine) = type == TypeEditTimeLine.TYPE_EFFECT || type == TypeEditTimeLine.TYPE_FILTER

    // The timeline's drags and taps: a new start or length goes to the page's element, effect or
    // filter of that id; a tapped element is selected on the page; a transition mark opens its panel.
    private val mOnTimeLineListener = object : TimeLineListener {
        override fun onEditMediaDone(time: Int) {}

        override fun onTimeViewChange(duration: Int) = mTimerListener.onChangedTime(duration)

        override fun onTimeDelayChange(timeDelay: Int, duration: Int, id: Long, typeEditTimeLine: TypeEditTimeLine, durationTotal: Int) {
            // Elements get a new delay and length; effects and filters get both, or only a delay
            // when the length is 0.
            if (!isEffectOrFilter(typeEditTimeLine)) {
                mTemplateView?.changeTimeDelayMojooView(timeDelay, duration, timeLineElement(id))
            } else if (duration != 0) {
                mTemplateView?.changeTimeDelayAndAnimFilterEffect(id, timeDelay, duration)
            } else {
                mTemplateView?.changeTimeDelayFilterEffect(id, timeDelay)
            }
        }

        override fun onDurationChange(oldWidth: Int, newWidth: Int, duration1: Int, duration2: Int, timeTotal1: Int, timeTotal2: Int, timeDelay: Int, typeEditTimeLine: TypeEditTimeLine, pos: Int, id: Long) {}

        // A resized element reports its new length (minTime); 0 comes with no resize.
        override fun onSizeChange(minTime: Int, maxTime: Int, typeEditTimeLine: TypeEditTimeLine, typeResize: Int, typeDisplay: String, typeCrop: Long) {
            // Resizes on the time row are ignored; typeCrop holds the id of the resized item.
            if (minTime <= 0 || typeEditTimeLine == TypeEditTimeLine.TYPE_EDIT_TIME) return
            if (isEffectOrFilter(typeEditTimeLine)) {
                mTemplateView?.changeTimeAnimFilterEffect(typeCrop, minTime)
            } else {
                mTemplateView?.changeDurationMojooView(minTime, timeLineElement(typeCrop))
            }
        }

        override fun onTimeChange(value: Float) {
            val templateView = mTemplateView ?: return
            // The value is a percent of the page, e.g. 50 of 8000 ms seeks to 4000 ms.
            templateView.setCurrentFrame((value / 100 * templateView.duration).toInt())
        }

        override fun onTouch() {}

        override fun onScroll() {}

        override fun onSelectNone(isSelect: Boolean) {
            mTemplateView?.removeAllFocus()
        }

        override fun onSelectText(position: Long) {
            mTemplateView?.setCurrentMojooViewById(position)
        }

        override fun onSelectImage(position: Int, id: Long) {
            mTemplateView?.setCurrentMojooViewById(id)
        }

        override fun onSelectAudio(id: Long) {
            mTemplateView?.getAudioViewEdit(id)
        }

        override fun onSelectTransition(idVideo: Int) = openTransitionPanel(idVideo)

        override fun onSelectFilter(position: Long) {
            idEffectEdit = position
        }

        override fun onSelectSticker(id: Long) {
            mTemplateView?.setCurrentMojooViewById(id)
        }

        override fun onSelectTime() {}

        override fun onSelectEffect(id: Long) {
            idEffectEdit = id
        }
    }

    /**
     * Background panel back and list switching; opening a list sets the sub-mode that back closes
     * first.
     */
    internal val onBackToMainBackground: OnBackToMain = object : OnBackToMain {
        override fun onBackToMain() {
            backPress()
        }

        // A list opened in the panel is a sub-mode that back closes first.
        override fun onDefaultSelect(isSelect: Boolean) {
            mTypeMainEdit = if (isSelect) TypeMainEdit.EDIT_BACKGROUND else TypeMainEdit.EDIT_RCV_BACKGROUND
            mTemplateViewPager.resetScalePage(binding.viewPage.height)
        }
    }

    private val mOnEditStickerViewListener: EditStickerView.OnEditStickerViewListener =
        object : EditStickerView.OnEditStickerViewListener {
            override fun onDuplicateSticker() {
                mTemplateView?.setEditElement(true)
            }

            // Called before the template removes the sticker, so the panel closes afterwards.
            override fun onDeleteSticker(currentStickerView: BaseMojooView) {
                binding.editStickerView.post { if (isAdded) onDisableEdit(true) }
            }

            override fun onPreviewAnimSticker(currentStickerView: MojooStickerView) {
                currentStickerView.startAnimation()
            }

            // A sticker picked while one is selected replaces it (addStickerToTemplate).
            override fun onReplaceSticker() {
                mOnListenerTypeEdit.onAddSticker()
            }
        }


    /**
     * Bound to the view lifecycle, so the callback goes with the view.
     */
    override fun registerOnBackPress() {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, mBackPressedCallback)
    }

    /**
     * Enabled from the start; onBackEdit and navigateToShare disable it before leaving, so the
     * activity's own back does not come back here.
     */
    private val mBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            backPress()
        }
    }

    /**
     * Back from the sticker panel clears focus first; returning to its main list sets sticker
     * mode.
     */
    fun setInBackToEditSticker() {
        binding.editStickerView.setOnBackToMain(object : OnBackToMain {
            override fun onBackToMain() {
                mTemplateView!!.removeFocus()
                backPress()
            }

            override fun onDefaultSelect(value: Boolean) {
                mTypeMainEdit = TypeMainEdit.EDIT_STICKER
                binding.rlFont.visibility = View.GONE
                binding.viewPage.post { mTemplateViewPager.resetScalePage(binding.viewPage.height) }
            }
        })
    }

    internal fun setBackInEditMusicView() {
        // The panel acts (mute) on the track it is opened on.
        mTemplateView?.audioView?.let { binding.editMusicView.setListTypeEdit(it.isMute, it.idView) }
        // Returning to the main list sets music mode only when told to.
        binding.editMusicView.setOnBackToMain(object : OnBackToMain {
            override fun onBackToMain() {
                backPress()
            }

            override fun onDefaultSelect(value: Boolean) {
                if (value) {
                    mTypeMainEdit = TypeMainEdit.EDIT_MUSIC
                }
                mTemplateViewPager.resetScalePage(binding.viewPage.height)
            }
        })
    }

    /**
     * Returning to the image panel's list resets the mode and refits, if the pager exists.
     */
    private fun setBackInEditImageView() {
        binding.editImageView.setOnBackToMain(object : OnBackToMain {
            private fun setState() {
                mTypeMainEdit = TypeMainEdit.EDIT_IMAGE
                if (this@DetailTemplateFragment::mTemplateViewPager.isInitialized) {
                    mTemplateViewPager.resetScalePage(binding.viewPage.height)
                }
            }

            override fun onBackToMain() {
                backPress()
            }

            override fun onDefaultSelect(value: Boolean) {
                setState()
            }
        })
        binding.editImageView.setDefault(true)
    }

    /**
     * Hides all panels without changing the mode or the toolbar.
     */
    fun setDefaultEdit() {
        binding.editTextView.visibility = View.GONE
        binding.editBackgroundView.visibility = View.GONE
        binding.editImageView.visibility = View.GONE
        binding.editMusicView.visibility = View.GONE
        binding.editStickerView.visibility = View.GONE
        binding.edtFormatView.visibility = View.GONE
        binding.rlEdit.visibility = View.GONE
        binding.rlFont.visibility = View.GONE
        binding.edtTimer.visibility = View.GONE
        binding.layoutTimeLine.visibility = View.GONE
    }

    /**
     * Back from the text panel goes to backPress; its main list sets text mode.
     */
    private fun setSelectInEditTextView() {
        binding.editTextView.setOnBackToMain(object : OnBackToMain {
            override fun onBackToMain() {
                backPress()
            }

            override fun onDefaultSelect(value: Boolean) {
                setState()
            }

            private fun setState() {
                mTypeMainEdit = TypeMainEdit.EDIT_TEXT
                binding.rlFont.visibility = View.GONE
                binding.viewPage.post { mTemplateViewPager.resetScalePage(binding.viewPage.height) }
            }
        })
    }

    private fun setInitEditTextView(mojooTextView: MojooTextView?) {
        if (mojooTextView != null) {
            binding.editTextView.setDefault(true)
            binding.editTextView.setListColor(listColor, mList)
            // A text whose animation is in the init state opens in add mode; any other opens in
            // post-edit mode, and isNoAdd records which.
            if (mojooTextView.animate?.isInit == true) {
                binding.editTextView.setEditIsAdd(checkIsPost())
                isNoAdd = false
            } else {
                binding.editTextView.setEditIsPost(checkIsPost())
                isNoAdd = true
            }
        }
    }

    fun stateDone() {
        binding.actionSave.isEnabled = true
        // The switch to done mode runs after layout; the save button turns into a text button
        // without an icon and the lock hides.
        binding.actionSave.post {
            isDone = true
            binding.actionSave.text = resources.getString(com.google.android.ads.nativetemplates.R.string.done)
            binding.actionSave.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.imgLock.visibility = View.GONE
        }
    }

    /**
     * A clip no longer than the page loads at once; a longer one loads whole on posts, otherwise
     * the cut screen opens for the current slot. Returns true only when the fragment was detached.
     */
    private fun setImage(): Boolean {
        if (mTemplateView != null) {
            mTypeMainEdit = TypeMainEdit.EDIT_IMAGE
            val type: BaseMojooView.Type = if (imageSelect!!.isImage) {
                BaseMojooView.Type.IMAGE
            } else {
                BaseMojooView.Type.VIDEO
            }
            if (imageSelect!!.duration <= mTemplateView!!.duration) {

                stateSave(false)
                visibleLottieProgress()
                loadMedia(
                    imageSelect,
                    0,
                    imageSelect!!.duration.toInt(),
                    type
                )
            } else {
                if (!isAdded) return true
                if (checkIsPost()) {
                    loadMedia(
                        imageSelect,
                        0,
                        imageSelect!!.duration.toInt(),
                        type
                    )
                } else {
                    mTemplateView!!.setCurrentMojooView(baseMojooView)
                    val currentMojooView = mTemplateView!!.currentMojooView
                    if (currentMojooView is MojooImageView) {
                        val bundle = Bundle()
                        bundle.putInt(
                            "duration",
                            mTemplateView!!.duration - currentMojooView.timeDelay
                        )
                        bundle.putString(
                            "pathVideo",
                            imageSelect!!.path
                        )
                        bundle.putInt(
                            "duration_video",
                            imageSelect!!.duration.toInt()
                        )
                        bundle.putInt(
                            "timeDelay",
                            currentMojooView.timeDelay
                        )
                        bundle.putString("TYPE_CUT", "CUT_IMAGE")
                        navigateScreen(bundle, R.id.cutVideoActivity)
                    }
                }
            }
        }
        return false
    }

    /**
     * Loads into the mirror and, without a mirror, into the target slot; the image panel then
     * opens on it.
     */
    private fun loadMedia(
        imageSelect: Image?,
        s: Int,
        duration: Int,
        type: BaseMojooView.Type
    ) {
        if (baseMojooView != null) {
            // Without a mirror, one load ends the wait, so the counter restarts.
            if (!mTemplateView!!.isMirror) countSuccess = 0
            mTemplateView!!.setImageMirror(
                imageSelect!!.path,
                s,
                duration,
                type,
                imageSelect.duration.toInt(),
                loadMediaListener
            )
            mTemplateView!!.setEditElement(true)
            if (!mTemplateView!!.isMirror) baseMojooView!!.setMedia(
                imageSelect.path,
                s,
                duration,
                type,
                imageSelect.duration.toInt(),
                loadMediaListener, null, false
            )

            binding.editTextView.visibility = View.GONE
            binding.editStickerView.visibility = View.GONE
            binding.editMusicView.visibility = View.GONE
            binding.editBackgroundView.visibility = View.GONE
            binding.editImageView.visibility = View.VISIBLE
            binding.editImageView.post {
                mTemplateViewPager.scalePageWhenResize(currentPage, binding.editImageView.heightScale)
            }
            stateDone()
            binding.editImageView.updateListEdit()

        }
    }

    /**
     * Fills the slots from the picked list: images load at once, videos up to the slot's length;
     * the trending view gives way to the toolbar and the image panel opens.
     */
    private fun setMultiImages(imageList: ArrayList<Image>) {
        countSuccess = 0
        // Multi-image templates with one pick per slot map by tagView: tagView 2 takes item 1.
        if ((mTemplateView!!.checkNumberMultiImage() > 0) && imageList.size == mTemplateView!!.listImageViewsEdit.size) {

            for (i in 1 until mTemplateView!!.getImageViews().size) {
                val baseMojooView = mTemplateView!!.getImageViews()[i] as MojooImageView
                val itemPosition = baseMojooView.tagView - 1
                if (itemPosition >= 0 && itemPosition < imageList.size && imageList[itemPosition].isImage) {
                    mHandlerLoadingLottie.postDelayed(mRunnableLoadingLottie, 0)
                    loadListMedia(
                        imageList[itemPosition], 0,
                        imageList[itemPosition].duration.toInt(), BaseMojooView.Type.IMAGE, baseMojooView, i - 1
                    )
                } else if (itemPosition >= 0 && itemPosition < imageList.size) {
                    // Videos get min(slot length, clip length), e.g. a 4000 ms slot with a 10000
                    // ms clip takes 4000; the overlay is delayed by 300 ms.
                    mHandlerLoadingLottie.postDelayed(mRunnableLoadingLottie, 300)
                    loadListMedia(
                        imageList[itemPosition], 0, min(
                            baseMojooView.timeAnimation,
                            imageList[itemPosition].duration.toInt()
                        ), BaseMojooView.Type.VIDEO, baseMojooView, i - 1
                    )
                }
            }

        } else {

            // Otherwise slot i takes item i - 1; slots past the end of the list stay unchanged.
            for (i in 1 until mTemplateView!!.imageViews.size) {

                val baseMojooView: MojooImageView =
                    mTemplateView!!.getImageViews()[i] as MojooImageView
                val itemPosition = i - 1
                if (itemPosition < imageList.size && imageList[itemPosition].isImage) {
                    mHandlerLoadingLottie.postDelayed(mRunnableLoadingLottie, 100)
                    loadListMedia(
                        imageList[itemPosition], 0,
                        imageList[itemPosition].duration.toInt(), BaseMojooView.Type.IMAGE, baseMojooView, itemPosition
                    )
                } else if (itemPosition < imageList.size) {
                    mHandlerLoadingLottie.postDelayed(mRunnableLoadingLottie, 300)
                    loadListMedia(
                        imageList[itemPosition], 0, min(
                            baseMojooView.timeAnimation,
                            imageList[itemPosition].duration.toInt()
                        ), BaseMojooView.Type.VIDEO, baseMojooView, itemPosition
                    )
                }
            }
        }

        if (mTemplateView!!.listImageViewsEdit.size > 0) {
            binding.edtCustomView.visibility = View.VISIBLE
            binding.toolbar.visibility = View.VISIBLE
            binding.editTrendingView.visibility = View.GONE
            binding.rllDetailTemplate.setBackgroundColor(requireContext().resources.getColor(R.color.colorBgREPO))
        }
        binding.editTextView.visibility = View.GONE
        binding.editStickerView.visibility = View.GONE
        binding.editMusicView.visibility = View.GONE
        binding.editBackgroundView.visibility = View.GONE
        binding.editImageView.visibility = View.VISIBLE
        binding.editImageView.post {
            mTemplateViewPager.scalePageWhenResize(currentPage, binding.editImageView.heightScale)
        }
    }

    /**
     * Loads into the mirror and the slot with the counting listener, then points the image panel
     * at that slot.
     */
    private fun loadListMedia(
        imageSelect: Image,
        s: Int,
        duration: Int,
        type: BaseMojooView.Type,
        baseMojooView: BaseMojooView?,
        index: Int
    ) {
        if (baseMojooView != null) {
            mTemplateView!!.setImageMirror(
                imageSelect.path,
                s,
                duration,
                type,
                imageSelect.duration.toInt(),
                loadListMediaListener
            )
            mTemplateView!!.setEditElement(true)
            baseMojooView.setMedia(
                imageSelect.path,
                s,
                duration,
                type,
                imageSelect.duration.toInt(),
                loadListMediaListener, null, false
            )

            stateDone()
            // The image panel selects the slot just loaded, or offers an empty one for media.
            binding.editImageView.setTemplateView(mTemplateView!!)
            binding.editImageView.updateLoadImage(baseMojooView)
        }
    }

    /**
     * Saves only the page on screen: images for posts, video otherwise.
     */
    private fun saveOnePage() {
        checkEditDesign()
        isSaveAllPage = false
        if (checkIsPost()) {
            onClickSaveImage()
        } else {
            onClickSaveVideo()
        }
    }

    private fun onClickSaveImage() {
        // From Android 13 no storage permission is asked; between 6 and 12 both read and write are
        // needed, and their answer comes with REQUEST_SAVE_IMAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            havePermissionToSaveImage()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activity: Activity = requireActivity()
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                || activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
            ) {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), REQUEST_SAVE_IMAGE
                )
            } else {
                havePermissionToSaveImage()
            }
        } else {
            havePermissionToSaveImage()
        }
    }

    private fun onClickSaveVideo() {
        // Same permission rules as the image save, with REQUEST_SAVE_VIDEO.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            havePermissionToSaveVideo()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activity: Activity = requireActivity()
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                || activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
            ) {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), REQUEST_SAVE_VIDEO
                )
            } else {
                havePermissionToSaveVideo()
            }
        } else {
            havePermissionToSaveVideo()
        }
    }

    private fun setBackgroundImage(): Boolean {
        if (imageSelect!!.isImage) {
            mTemplateView!!.setBackgroundImage(imageSelect!!.path)
        } else {
            // A video no longer than the page becomes the background; a longer one goes to the cut
            // screen with the page duration.
            if (imageSelect!!.duration <= mTemplateView!!.getDurationTime()) {
                stateSave(false)
                mTemplateView!!.setBackgroundVideo(
                    imageSelect!!.path, onLoadBgMediaListener
                )
            } else {
                if (!isAdded) return true
                val bundle = Bundle()
                bundle.putInt("duration", mTemplateView!!.getDuration())
                bundle.putString("pathVideo", imageSelect!!.path)
                bundle.putString("TYPE_CUT", "CUT_BACKGROUND")
                navigateScreen(bundle, R.id.cutVideoActivity)
            }
        }
        // The background panel opens on the page with no item selected.
        binding.editBackgroundView.setBgSelect("")
        binding.editBackgroundView.visibility = View.VISIBLE
        binding.editBackgroundView.setTemplateView(mTemplateView!!)
        return false
    }

    /**
     * Recording starts from 0 on the stopped page; the sheet gets the page duration and resets the
     * time when done.
     */
    fun onRecord() {
        mTemplateView!!.stopAnimation()
        val recordDialog = BottomSheetRecord()
        recordDialog.show(childFragmentManager, null)
        mTemplateView!!.setCurrentTime(0)
        recordDialog.setTemplateDuration(mTemplateView!!.duration)
        recordDialog.setListener(object : OnRecordListener {
            override fun onStartRecord() {}

            override fun onFinishRecord() {
                mTemplateView!!.setCurrentTime(0)
            }

        })
    }

    private fun loadAds() {
        if (isPro) return
        val config = NativeCustomViewModel(requireActivity())
        nativeAdmobModel = config
        config.isMediaViewAdNative = false
        config.backgroundAdNative = ColorDrawable(-1)
        nativeAdmobModel!!.backgroundIconAd = ContextCompat.getDrawable(requireContext(), R.drawable.icons8_round_24)
        nativeAdmobModel!!.backgroundButtonActionAdNative = ContextCompat.getDrawable(requireContext(), R.drawable.bg_boder_ads)
        nativeAdmobModel!!.textColorButtonActionAdNative =
            ContextCompat.getColor(requireContext(), com.ironsource.sdk.mediation.R.color.exo_white)
        // The ad unit name is the entry name of a resource, passed for both ad networks.
        val idName = resources.getResourceEntryName(2130903043)
        MultiAdsControl.showNativeAdAdmobCustom(
            requireActivity() as AppCompatActivity,
            hashMapOf(Common.ADS_NET_WORK_ADMOB to idName, Common.ADS_NET_WORK_APPLOVIN to idName),
            binding.icSaving.frameAds,
            nativeAdmobModel!!, null,
            object : ShowNativeAdsListener {
                // Loaded, failed and shown again all mark the frame shown and reveal it during a
                // save.
                override fun onLoadAdsNativeCompleted(adsType: Int) {
                    showAdsAndCalculateView()
                }

                override fun onLoadAdsNativeFail(adsType: Int) {
                    showAdsAndCalculateView()
                }

                override fun onAlreadyLoaderAdsAndShowAgain(adsType: Int) {
                    showAdsAndCalculateView()
                }

                override fun onAdsShow() {}

                override fun onAdsClick() {}
            })

    }

    /**
     * During a save the ad frame shows at once.
     */
    private fun showAdsAndCalculateView() {
        isShowAds = true
        if (isSaving) {
            binding.icSaving.frameAds.visibility = View.VISIBLE
        }
    }

    /**
     * The dialog's choice decides whether all pages are saved.
     */
    private fun initDialogSaveImageVideo() {
        val dialog = SaveDialog(requireActivity())
        dialog.setOnDialogSaveListener { saveAll -> onSaveTypeSelected(saveAll) }
        dialog.show()
    }

    fun isOriginal(): Boolean {
        return isOriginal
    }

    /**
     * Back to upload state with no mode open: lock refreshed, element panels and overlay hidden,
     * page playing.
     */
    fun startAnimation() {
        binding.actionSave.text = ""
        binding.actionSave.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_upload,
            0,
            0,
            0
        )
        isDone = false
        setUpLock()
        closeAllOptionEdit()
        binding.icLottie.root.visibility = View.GONE
        mTypeMainEdit = TypeMainEdit.EDIT_NONE
        mTemplateView!!.startAnimation()
    }

    /**
     * Checked again after 200 ms, in case a panel opened meanwhile.
     */
    private fun startWhenResume() {
        mTemplateView!!.postDelayed({
            if (checkIsVisibleEdit()) {
                setDone()
                mTemplateView!!.startAnimation()
            }
        }, 200)
    }

    /**
     * True with a page set up and no mode open.
     */
    private fun checkIsVisibleEdit(): Boolean {
        return mTemplateView != null && mTypeMainEdit == TypeMainEdit.EDIT_NONE
    }

    private fun getListTemplateView(): List<TemplateView> {
        return mTemplateViewPager.getListTemplateView()
    }

    /**
     * The page is hidden and every page shrinks to full height; the preview plays all pages from
     * page 0.
     */
    private fun visiblePreview() {
        isPreView = true
        currentPageBeforePreview = currentPage
        if (currentPageBeforePreview != 0) {
            binding.vpTemplate.setCurrentItem(0, false)
        }
        mTemplateView!!.stopAnimation()
        mTemplateView!!.visibility = View.INVISIBLE
        binding.actionPreview.visibility = View.VISIBLE
        setVisibilityGroup()
        binding.rllDetailTemplate.setBackgroundResource(R.drawable.bg_greeting)
        mTemplateViewPager.scaleAllPageWhenResize(0)
        // The preview panel lays the pages end to end, one progress bar each, and plays them
        // from page 0. Closing it goes back like the back key does in preview mode.
        binding.actionPreview.initView(getListTemplateView(), object : OnEditPreviewListener {
            override fun onNextPage(typePage: Int) {}

            override fun closePreview() {
                inVisiblePreview(true)
                mTypeMainEdit = TypeMainEdit.EDIT_NONE
            }
        })
        mTypeMainEdit = TypeMainEdit.EDIT_PREVIEW
    }

    /**
     * The page resumes 100 ms later; the pager goes back to the page seen before preview and the
     * editing UI returns.
     */
    fun inVisiblePreview(needToSave: Boolean) {
        isPreView = false
        mTemplateView!!.postDelayed({ resumeAfterPreview(needToSave) }, 100)
        binding.vpTemplate.setCurrentItem(currentPageBeforePreview, false)
        mTemplateView!!.visibility = View.VISIBLE
        binding.actionPreview.visibility = View.GONE
        checkCountPage()
        binding.edtCustomView.visibility = View.VISIBLE
        binding.edtCustomView.setDefaultMainEdit(false)
        binding.toolbar.visibility = View.VISIBLE
        binding.edtCustomView.post { inVisiblePreviewScale() }
        setDone()
        binding.rllDetailTemplate.setBackgroundColor(requireContext().resources.getColor(R.color.colorBgREPO))
    }

    /**
     * needToSave false (the save of state) stops audio instead of playing.
     */
    private fun resumeAfterPreview(needToSave: Boolean) {
        if (!isAdded || mTemplateView == null) return
        if (needToSave) mTemplateView!!.startAnimation() else {
            mTemplateView!!.audioView?.pauseAudio()
            mTemplateView!!.audioView?.stopAudio()
        }
    }

    private fun inVisiblePreviewScale() {
        mTemplateViewPager.resetScalePage(binding.viewPage.height)
        startAnimation()
    }

    private fun resetValueWhenChangePage() {
        if (mTemplateView != null) {
        }
    }

    /**
     * Save callbacks: the thumbnail taken at the start, progress, success saving the design and
     * opening share, and failure restoring the editor.
     */
    private val mOnCreateVideoListener: OnCreateVideoListener = object : OnCreateVideoListener {
        override fun onThumbReady() {
            if (!isAdded) return
            binding.editImageView.visibility = View.GONE
            binding.editTextView.visibility = View.GONE
            binding.editBackgroundView.visibility = View.GONE
            mBitmapThumb = mTemplateView!!.bitmapThumb
            binding.icSaving.ivThumb.setImageBitmap(mBitmapThumb)

            // With all pages, the thumbnail that is stored is page 0's, while the saving screen
            // keeps the current page's.
            if (isSaveAllPage) {
                val templateView = getListTemplateView()[0]
                mBitmapThumb = templateView.bitmapThumb
            }
            stateSave(false)
        }

        override fun onPreCreateVideo(isHaveMusic: Boolean) {}

        override fun onProgress(percent: Int) {
            if (isAdded) setUpProgressSaveVideo(percent)
        }

        // The saved files become a design row with its thumbnail, named by the id in the first
        // file name, and the result screen shows them.
        override fun onCreateVideoSuccess(outputFilePath: List<String>, isFastLoad: Boolean, totalTime: Int) {
            if (!isAdded || outputFilePath.isEmpty()) return
            insertDesignDB(outputFilePath, totalTime, getIdByPath(outputFilePath[0]))
            mainViewModel.listSharePathLiveData.value = outputFilePath
            navigateToShare()
        }

        // Failure turns every saving change back: screen, buttons, overlay, page editing, page bar
        // and playback.
        override fun onCreateVideoFailed(message: String, isStop: Boolean) {
            if (!isAdded) return
            Toast.makeText(requireContext(), R.string.failure_save_video, Toast.LENGTH_SHORT).show()
            isSaving = false
            binding.icSaving.root.visibility = View.GONE
            binding.imgBack.visibility = View.VISIBLE
            stateSaving(true)
            stateSave(true)
            invisibleLottieProgress()
            mTemplateView?.setSavingVideo(false)
            mTemplateView?.setEnableEdit(true)
            binding.edtCustomView.visibility = View.VISIBLE
            checkCountPage()
            mTemplateViewPager.resetScalePage(binding.viewPage.height)
            startAnimation()
        }

        override fun onNextPage(currentScreenEdit: Int) {}
    }

    /**
     * Posts save as images; videos are refused above 30000 ms, summed over all pages or for the
     * current page.
     */
    private fun onSaveTypeSelected(saveAll: Boolean) {
        if (!isAdded) return
        checkEditDesign()
        isSaveAllPage = saveAll
        getTotalDuration()
        if (checkIsPost()) {
            onClickSaveImage()
        } else {

            if ((isSaveAllPage && (currentDuration > TIME_LIMIT))) {
                Toast.makeText(requireContext(), R.string.video_length, Toast.LENGTH_SHORT).show()
            } else if (!isSaveAllPage && (mTemplateView!!.duration > TIME_LIMIT)) {
                Toast.makeText(requireContext(), R.string.video_length, Toast.LENGTH_SHORT).show()
            } else {
                onClickSaveVideo()
            }

        }
    }


    /**
     * Back is disabled first, the save is flagged done, and the editor leaves for the
     * multi-template screen.
     */
    fun navigateToShare() {
        mBackPressedCallback.isEnabled = false
        mainViewModel.finishSave.value = true
        popBackStack()
        navigateScreen(null, R.id.fragmentMultiTemplate)
    }


    private fun onBack() {
        // An element edited on its own marks the whole page as edited.
        if (mTemplateView != null && !mTemplateView!!.isEditElement) {
            for (mojooView in mTemplateView!!.views) {
                if (mojooView.isEditElement) {
                    mTemplateView!!.isEditElement = true
                    break
                }
            }
        }
        // With no edits and no save running the screen is left at once; otherwise the leave dialog
        // opens, or closes if already open.
        if ((mTemplateView == null || !mTemplateView!!.isEditElement) && !isSaving) {
            onBackEdit()
        } else {
            if (dialogBack == null) {
                initAlertDialogBack()
            }
            val b = PremiumLiveData.get().value == true
            if (b) {
                dialogBack!!.hideAds()
            }
            if (dialogBack!!.isShowing) {
                dialogBack!!.dismiss()
            } else {
                if (!save) {
                    dialogBack!!.show()
                    if (b) {
                        dialogBack!!.hideAds()
                    } else {
                        if (nativeAdmobModel != null) {
                            dialogBack!!.showAds(requireActivity() as AppCompatActivity)
                        } else {
                            dialogBack!!.hideAds()
                        }
                    }
                }
            }
        }
    }

    private fun onBackEdit() {
        if (isPurchasePro) {
            requireActivity().setResult(Activity.RESULT_OK)
        }
        mainViewModel.listTemplateNavigate.value = null
        // Disabled first, as the activity's back would otherwise come back to backPress; a
        // purchase makes the activity result OK.
        mBackPressedCallback.isEnabled = false
        mainViewModel.addPage("")
        requireActivity().onBackPressed()
    }

    companion object {
        /**
         * Shared by every instance; the save click clears it once non-zero.
         */
        private var timeSystem: Long = 0L
        /**
         * Longest video that may be saved, in milliseconds.
         */
        private const val TIME_LIMIT = 30000
        private const val REQUEST_READ_MEDIA_SELECT = 1004
        private const val REQUEST_TEXT_IMAGE = 1005
        private const val REQUEST_READ_MEDIA_REWARD = 1007
        private const val REQUEST_SAVE_IMAGE = 100006
        private const val REQUEST_SAVE_VIDEO = 100009
    }
}
