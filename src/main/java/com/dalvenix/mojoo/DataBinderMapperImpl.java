/*
 * Maps this module's Android layout resource ids to their data binding classes. A layout id is
 * first turned into a number from 1 to 101 through a sparse table. That number, split into blocks
 * of 50, picks one of three lookup methods, and the chosen method checks the root view's tag
 * before building the matching binding. A second table turns a tag string such as
 * "layout/fragment_home_0" back into its layout id, and a third maps binding-variable id 0 to
 * "_all". All three tables are filled once in static initialisers and only read afterwards;
 * collectDependencies hands the data binding library three further mappers to use beside this one.
 */
package com.dalvenix.mojoo;

import app.animation.TypedDispatcher;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.applovin.impl.LayoutTagPairs;
import com.dalvenix.mojoo.databinding.ActivityMainBindingImpl;
import com.dalvenix.mojoo.databinding.BottomSheetColorBindingImpl;
import com.dalvenix.mojoo.databinding.DialogConfirmSelectBindingImpl;
import com.dalvenix.mojoo.databinding.DialogDeleteStoryBindingImpl;
import com.dalvenix.mojoo.databinding.DialogMediaChosenPermissionBindingImpl;
import com.dalvenix.mojoo.databinding.DialogProgressCustomBindingImpl;
import com.dalvenix.mojoo.databinding.DialogPurchaseProBindingImpl;
import com.dalvenix.mojoo.databinding.DialogShareBottomBindingImpl;
import com.dalvenix.mojoo.databinding.DialogStoryOptionBindingImpl;
import com.dalvenix.mojoo.databinding.FragmentAddLogoBindingImpl;
import com.dalvenix.mojoo.databinding.FragmentAddPagesBindingImpl;
import com.dalvenix.mojoo.databinding.FragmentAllMusicBindingImpl;
import com.dalvenix.mojoo.databinding.FragmentBrandKitBindingImpl;
import com.dalvenix.mojoo.databinding.FragmentCutVideo2BindingImpl;
import com.dalvenix.mojoo.databinding.FragmentCutVideoBindingImpl;
import com.dalvenix.mojoo.databinding.FragmentDetailMyStoryBindingImpl;
import com.dalvenix.mojoo.databinding.FragmentDetailTemplateBindingImpl;
import com.dalvenix.mojoo.databinding.FragmentEditMediaBindingImpl;
import com.dalvenix.mojoo.databinding.FragmentFontBindingImpl;
import com.dalvenix.mojoo.databinding.FragmentHomeBindingImpl;
import com.dalvenix.mojoo.databinding.FragmentItemDetailTemplateBindingImpl;
import com.dalvenix.mojoo.databinding.FragmentLanguagesBindingImpl;
import com.dalvenix.mojoo.databinding.FragmentMainBindingImpl;
import com.dalvenix.mojoo.databinding.FragmentMyStoriesBindingImpl;
import com.dalvenix.mojoo.databinding.FragmentPolicyBindingImpl;
import com.dalvenix.mojoo.databinding.FragmentRecordBindingImpl;
import com.dalvenix.mojoo.databinding.FragmentSeeAllBindingImpl;
import com.dalvenix.mojoo.databinding.FragmentSeeAllBrandKitBindingImpl;
import com.dalvenix.mojoo.databinding.FragmentSeeAllCategoryBindingImpl;
import com.dalvenix.mojoo.databinding.FragmentSelectPhotoBindingImpl;
import com.dalvenix.mojoo.databinding.FragmentSelectTextStylesBindingImpl;
import com.dalvenix.mojoo.databinding.FragmentSettingBindingImpl;
import com.dalvenix.mojoo.databinding.FragmentShareBindingImpl;
import com.dalvenix.mojoo.databinding.FragmentShowMusicBindingImpl;
import com.dalvenix.mojoo.databinding.FragmentSliderBindingImpl;
import com.dalvenix.mojoo.databinding.FragmentSplashBindingImpl;
import com.dalvenix.mojoo.databinding.FragmentStickerBindingImpl;
import com.dalvenix.mojoo.databinding.ItemAlbumMediaBindingImpl;
import com.dalvenix.mojoo.databinding.ItemAudioBindingImpl;
import com.dalvenix.mojoo.databinding.ItemCategoryMiniBindingImpl;
import com.dalvenix.mojoo.databinding.ItemCategoryTemplateBindingImpl;
import com.dalvenix.mojoo.databinding.ItemCategoryTextStyleBindingImpl;
import com.dalvenix.mojoo.databinding.ItemColorBrandKitBindingImpl;
import com.dalvenix.mojoo.databinding.ItemColorDialogBindingImpl;
import com.dalvenix.mojoo.databinding.ItemColorRoundBindingImpl;
import com.dalvenix.mojoo.databinding.ItemColorTextBindingImpl;
import com.dalvenix.mojoo.databinding.ItemDesignBindingImpl;
import com.dalvenix.mojoo.databinding.ItemEditAnimBindingImpl;
import com.dalvenix.mojoo.databinding.ItemEditBindingImpl;
import com.dalvenix.mojoo.databinding.ItemFontSelectBindingImpl;
import com.dalvenix.mojoo.databinding.ItemFormatBindingImpl;
import com.dalvenix.mojoo.databinding.ItemGifBindingImpl;
import com.dalvenix.mojoo.databinding.ItemGifCategoryBindingImpl;
import com.dalvenix.mojoo.databinding.ItemImageShareBindingImpl;
import com.dalvenix.mojoo.databinding.ItemLanguageBindingImpl;
import com.dalvenix.mojoo.databinding.ItemLogoBindingImpl;
import com.dalvenix.mojoo.databinding.ItemMediaBindingImpl;
import com.dalvenix.mojoo.databinding.ItemMediaPickerBindingImpl;
import com.dalvenix.mojoo.databinding.ItemMediaSelectBindingImpl;
import com.dalvenix.mojoo.databinding.ItemScratchBindingImpl;
import com.dalvenix.mojoo.databinding.ItemSoundMusicBindingImpl;
import com.dalvenix.mojoo.databinding.ItemStickerBindingImpl;
import com.dalvenix.mojoo.databinding.ItemTemplateAdsBindingImpl;
import com.dalvenix.mojoo.databinding.ItemTemplateBindingImpl;
import com.dalvenix.mojoo.databinding.ItemTemplateMultipleBindingImpl;
import com.dalvenix.mojoo.databinding.ItemTemplateProBindingImpl;
import com.dalvenix.mojoo.databinding.ItemTitleStickerBindingImpl;
import com.dalvenix.mojoo.databinding.ItemTransitionBindingImpl;
import com.dalvenix.mojoo.databinding.ItemTypeMusicBindingImpl;
import com.dalvenix.mojoo.databinding.LayoutActionMystoryBindingImpl;
import com.dalvenix.mojoo.databinding.LayoutClipsSelectBindingImpl;
import com.dalvenix.mojoo.databinding.LayoutCutVideoBindingImpl;
import com.dalvenix.mojoo.databinding.LayoutEditCustomViewBindingImpl;
import com.dalvenix.mojoo.databinding.LayoutEditEffectBindingImpl;
import com.dalvenix.mojoo.databinding.LayoutEditFilterBindingImpl;
import com.dalvenix.mojoo.databinding.LayoutEditPreviewViewBindingImpl;
import com.dalvenix.mojoo.databinding.LayoutEditTransitionBindingImpl;
import com.dalvenix.mojoo.databinding.LayoutEditTrendingSoundBindingImpl;
import com.dalvenix.mojoo.databinding.LayoutFormatBindingImpl;
import com.dalvenix.mojoo.databinding.LayoutGifBindingImpl;
import com.dalvenix.mojoo.databinding.LayoutHeaderBindingImpl;
import com.dalvenix.mojoo.databinding.LayoutItemColorBrandKitBindingImpl;
import com.dalvenix.mojoo.databinding.LayoutItemLogoBrandKitBindingImpl;
import com.dalvenix.mojoo.databinding.LayoutItemTemplateDefaultBindingImpl;
import com.dalvenix.mojoo.databinding.LayoutLogoBindingImpl;
import com.dalvenix.mojoo.databinding.LayoutMainEditBindingImpl;
import com.dalvenix.mojoo.databinding.LayoutManageMediaPermissionBindingImpl;
import com.dalvenix.mojoo.databinding.LayoutPlayBindingImpl;
import com.dalvenix.mojoo.databinding.LayoutProgressLottieBindingImpl;
import com.dalvenix.mojoo.databinding.LayoutSavingBindingImpl;
import com.dalvenix.mojoo.databinding.LayoutSeekbarBindingImpl;
import com.dalvenix.mojoo.databinding.LayoutSplashSliderBindingImpl;
import com.dalvenix.mojoo.databinding.LayoutStickerBindingImpl;
import com.dalvenix.mojoo.databinding.LayoutTryPlusBindingImpl;
import com.dalvenix.mojoo.databinding.LoadStateBindingImpl;
import com.dalvenix.mojoo.databinding.ViewControlTemplateBindingImpl;
import com.dalvenix.mojoo.databinding.ViewEditBackgroundBindingImpl;
import com.dalvenix.mojoo.databinding.ViewEditMusicBindingImpl;
import com.dalvenix.mojoo.databinding.ViewEditStickerBindingImpl;
import com.dalvenix.mojoo.databinding.ViewEditTextBindingImpl;
import com.dalvenix.mojoo.databinding.ViewEditTimerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1, not 0, because SparseIntArray.get returns 0 for an id it does not
   * hold, and getDataBinder treats 0 as "not a layout of this module". The numbers run without
   * gaps from 1 to 101 in the alphabetical order of the layout file names. A number's position
   * decides which block method must hold its case. Adding a layout therefore takes a constant, a
   * put into INTERNAL_LAYOUT_ID_LOOKUP, a case in the method for its block, and an entry in
   * LayoutTagMap.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_BOTTOMSHEETCOLOR = 2;

  private static final int LAYOUT_DIALOGCONFIRMSELECT = 3;

  private static final int LAYOUT_DIALOGDELETESTORY = 4;

  private static final int LAYOUT_DIALOGMEDIACHOSENPERMISSION = 5;

  private static final int LAYOUT_DIALOGPROGRESSCUSTOM = 6;

  private static final int LAYOUT_DIALOGPURCHASEPRO = 7;

  private static final int LAYOUT_DIALOGSHAREBOTTOM = 8;

  private static final int LAYOUT_DIALOGSTORYOPTION = 9;

  private static final int LAYOUT_FRAGMENTADDLOGO = 10;

  private static final int LAYOUT_FRAGMENTADDPAGES = 11;

  private static final int LAYOUT_FRAGMENTALLMUSIC = 12;

  private static final int LAYOUT_FRAGMENTBRANDKIT = 13;

  /**
   * fragment_cut_video is 14 and fragment_cut_video_2 is 15. They are separate layouts, each with
   * its own binding class and its own expected tag, so each needs its own number.
   */
  private static final int LAYOUT_FRAGMENTCUTVIDEO = 14;

  private static final int LAYOUT_FRAGMENTCUTVIDEO2 = 15;

  private static final int LAYOUT_FRAGMENTDETAILMYSTORY = 16;

  private static final int LAYOUT_FRAGMENTDETAILTEMPLATE = 17;

  private static final int LAYOUT_FRAGMENTEDITMEDIA = 18;

  private static final int LAYOUT_FRAGMENTFONT = 19;

  private static final int LAYOUT_FRAGMENTHOME = 20;

  private static final int LAYOUT_FRAGMENTITEMDETAILTEMPLATE = 21;

  private static final int LAYOUT_FRAGMENTLANGUAGES = 22;

  private static final int LAYOUT_FRAGMENTMAIN = 23;

  private static final int LAYOUT_FRAGMENTMYSTORIES = 24;

  private static final int LAYOUT_FRAGMENTPOLICY = 25;

  private static final int LAYOUT_FRAGMENTRECORD = 26;

  private static final int LAYOUT_FRAGMENTSEEALL = 27;

  private static final int LAYOUT_FRAGMENTSEEALLBRANDKIT = 28;

  private static final int LAYOUT_FRAGMENTSEEALLCATEGORY = 29;

  private static final int LAYOUT_FRAGMENTSELECTPHOTO = 30;

  private static final int LAYOUT_FRAGMENTSELECTTEXTSTYLES = 31;

  private static final int LAYOUT_FRAGMENTSETTING = 32;

  private static final int LAYOUT_FRAGMENTSHARE = 33;

  private static final int LAYOUT_FRAGMENTSHOWMUSIC = 34;

  private static final int LAYOUT_FRAGMENTSLIDER = 35;

  private static final int LAYOUT_FRAGMENTSPLASH = 36;

  private static final int LAYOUT_FRAGMENTSTICKER = 37;

  private static final int LAYOUT_ITEMALBUMMEDIA = 38;

  private static final int LAYOUT_ITEMAUDIO = 39;

  private static final int LAYOUT_ITEMCATEGORYMINI = 40;

  private static final int LAYOUT_ITEMCATEGORYTEMPLATE = 41;

  private static final int LAYOUT_ITEMCATEGORYTEXTSTYLE = 42;

  private static final int LAYOUT_ITEMCOLORBRANDKIT = 43;

  private static final int LAYOUT_ITEMCOLORDIALOG = 44;

  private static final int LAYOUT_ITEMCOLORROUND = 45;

  private static final int LAYOUT_ITEMCOLORTEXT = 46;

  private static final int LAYOUT_ITEMDESIGN = 47;

  /**
   * item_edit is 48 and item_edit_anim is 49, although the imports list ItemEditAnimBindingImpl
   * first. The numbers follow the layout names, and each case pairs its number with its tag
   * itself, so import order plays no part in dispatch.
   */
  private static final int LAYOUT_ITEMEDIT = 48;

  private static final int LAYOUT_ITEMEDITANIM = 49;

  /**
   * 50 is the last number of the first block, since (50 - 1) / 50 = 0 in integer division.
   * item_font_select is therefore served by internalGetViewDataBinding0, and its case is the last
   * one in that method's switch.
   */
  private static final int LAYOUT_ITEMFONTSELECT = 50;

  /**
   * 51 opens the second block, since (51 - 1) / 50 = 1. item_format and every number up to 100 are
   * served by internalGetViewDataBinding1. A case for 51 placed in the first method would never be
   * reached, because getDataBinder only sends 51 to the second.
   */
  private static final int LAYOUT_ITEMFORMAT = 51;

  private static final int LAYOUT_ITEMGIF = 52;

  private static final int LAYOUT_ITEMGIFCATEGORY = 53;

  private static final int LAYOUT_ITEMIMAGESHARE = 54;

  private static final int LAYOUT_ITEMLANGUAGE = 55;

  private static final int LAYOUT_ITEMLOGO = 56;

  private static final int LAYOUT_ITEMMEDIA = 57;

  private static final int LAYOUT_ITEMMEDIAPICKER = 58;

  private static final int LAYOUT_ITEMMEDIASELECT = 59;

  private static final int LAYOUT_ITEMSCRATCH = 60;

  private static final int LAYOUT_ITEMSOUNDMUSIC = 61;

  private static final int LAYOUT_ITEMSTICKER = 62;

  private static final int LAYOUT_ITEMTEMPLATE = 63;

  private static final int LAYOUT_ITEMTEMPLATEADS = 64;

  private static final int LAYOUT_ITEMTEMPLATEMULTIPLE = 65;

  private static final int LAYOUT_ITEMTEMPLATEPRO = 66;

  private static final int LAYOUT_ITEMTITLESTICKER = 67;

  private static final int LAYOUT_ITEMTRANSITION = 68;

  private static final int LAYOUT_ITEMTYPEMUSIC = 69;

  private static final int LAYOUT_LAYOUTACTIONMYSTORY = 70;

  private static final int LAYOUT_LAYOUTCLIPSSELECT = 71;

  private static final int LAYOUT_LAYOUTCUTVIDEO = 72;

  private static final int LAYOUT_LAYOUTEDITCUSTOMVIEW = 73;

  private static final int LAYOUT_LAYOUTEDITEFFECT = 74;

  private static final int LAYOUT_LAYOUTEDITFILTER = 75;

  private static final int LAYOUT_LAYOUTEDITPREVIEWVIEW = 76;

  private static final int LAYOUT_LAYOUTEDITTRANSITION = 77;

  private static final int LAYOUT_LAYOUTEDITTRENDINGSOUND = 78;

  private static final int LAYOUT_LAYOUTFORMAT = 79;

  private static final int LAYOUT_LAYOUTGIF = 80;

  private static final int LAYOUT_LAYOUTHEADER = 81;

  private static final int LAYOUT_LAYOUTITEMCOLORBRANDKIT = 82;

  private static final int LAYOUT_LAYOUTITEMLOGOBRANDKIT = 83;

  private static final int LAYOUT_LAYOUTITEMTEMPLATEDEFAULT = 84;

  private static final int LAYOUT_LAYOUTLOGO = 85;

  private static final int LAYOUT_LAYOUTMAINEDIT = 86;

  private static final int LAYOUT_LAYOUTMANAGEMEDIAPERMISSION = 87;

  private static final int LAYOUT_LAYOUTPLAY = 88;

  private static final int LAYOUT_LAYOUTPROGRESSLOTTIE = 89;

  private static final int LAYOUT_LAYOUTSAVING = 90;

  private static final int LAYOUT_LAYOUTSEEKBAR = 91;

  private static final int LAYOUT_LAYOUTSPLASHSLIDER = 92;

  private static final int LAYOUT_LAYOUTSTICKER = 93;

  private static final int LAYOUT_LAYOUTTRYPLUS = 94;

  private static final int LAYOUT_LOADSTATE = 95;

  private static final int LAYOUT_VIEWCONTROLTEMPLATE = 96;

  private static final int LAYOUT_VIEWEDITBACKGROUND = 97;

  private static final int LAYOUT_VIEWEDITMUSIC = 98;

  private static final int LAYOUT_VIEWEDITSTICKER = 99;

  /**
   * 100 is the highest number the second block accepts, since (100 - 1) / 50 = 1. The next number,
   * 101, gives (101 - 1) / 50 = 2 and so needs a third method.
   */
  private static final int LAYOUT_VIEWEDITTEXT = 100;

  /**
   * EditTimeView and EditTimer inflate view_edit_timer through DataBindingUtil, so it is bound here
   * too, as the first number of a third block.
   */
  private static final int LAYOUT_VIEWEDITTIMER = 101;

  /**
   * Keys are R.layout resource ids and values are the internal numbers above. The 100 is only an
   * initial capacity, and the table ends with 101 entries. getDataBinder reads it on each call and
   * the multi-view overload reads it in its tag check; an id that is not present reads as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(100);

  static {
    // Each put keys the table by a layout id. If two puts used the same id, the later number would
    // replace the earlier one, so each layout must appear exactly once. The order of the puts does
    // not affect lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.bottom_sheet_color, LAYOUT_BOTTOMSHEETCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.dialog_confirm_select, LAYOUT_DIALOGCONFIRMSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.dialog_delete_story, LAYOUT_DIALOGDELETESTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.dialog_media_chosen_permission, LAYOUT_DIALOGMEDIACHOSENPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.dialog_progress_custom, LAYOUT_DIALOGPROGRESSCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.dialog_purchase_pro, LAYOUT_DIALOGPURCHASEPRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.dialog_share_bottom, LAYOUT_DIALOGSHAREBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.dialog_story_option, LAYOUT_DIALOGSTORYOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.fragment_add_logo, LAYOUT_FRAGMENTADDLOGO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.fragment_add_pages, LAYOUT_FRAGMENTADDPAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.fragment_all_music, LAYOUT_FRAGMENTALLMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.fragment_brand_kit, LAYOUT_FRAGMENTBRANDKIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.fragment_cut_video, LAYOUT_FRAGMENTCUTVIDEO);
    // fragment_cut_video_2 keeps its own "_2" inside the name. Its expected tag is therefore
    // "layout/fragment_cut_video_2_0", with the "_0" suffix added after the "_2".
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.fragment_cut_video_2, LAYOUT_FRAGMENTCUTVIDEO2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.fragment_detail_my_story, LAYOUT_FRAGMENTDETAILMYSTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.fragment_detail_template, LAYOUT_FRAGMENTDETAILTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.fragment_edit_media, LAYOUT_FRAGMENTEDITMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.fragment_font, LAYOUT_FRAGMENTFONT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.fragment_item_detail_template, LAYOUT_FRAGMENTITEMDETAILTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.fragment_languages, LAYOUT_FRAGMENTLANGUAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.fragment_my_stories, LAYOUT_FRAGMENTMYSTORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.fragment_policy, LAYOUT_FRAGMENTPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.fragment_record, LAYOUT_FRAGMENTRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.fragment_see_all, LAYOUT_FRAGMENTSEEALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.fragment_see_all_brand_kit, LAYOUT_FRAGMENTSEEALLBRANDKIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.fragment_see_all_category, LAYOUT_FRAGMENTSEEALLCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.fragment_select_photo, LAYOUT_FRAGMENTSELECTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.fragment_select_text_styles, LAYOUT_FRAGMENTSELECTTEXTSTYLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.fragment_share, LAYOUT_FRAGMENTSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.fragment_show_music, LAYOUT_FRAGMENTSHOWMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.fragment_slider, LAYOUT_FRAGMENTSLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.fragment_sticker, LAYOUT_FRAGMENTSTICKER);
    // item_album_media is 38, the first of the item_ layouts. Categories do not begin a new block;
    // only the number decides, and 38 still falls in block 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_album_media, LAYOUT_ITEMALBUMMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_audio, LAYOUT_ITEMAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_category_mini, LAYOUT_ITEMCATEGORYMINI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_category_template, LAYOUT_ITEMCATEGORYTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_category_text_style, LAYOUT_ITEMCATEGORYTEXTSTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_color_brand_kit, LAYOUT_ITEMCOLORBRANDKIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_color_dialog, LAYOUT_ITEMCOLORDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_color_round, LAYOUT_ITEMCOLORROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_color_text, LAYOUT_ITEMCOLORTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_design, LAYOUT_ITEMDESIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_edit, LAYOUT_ITEMEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_edit_anim, LAYOUT_ITEMEDITANIM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_font_select, LAYOUT_ITEMFONTSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_format, LAYOUT_ITEMFORMAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_gif, LAYOUT_ITEMGIF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_gif_category, LAYOUT_ITEMGIFCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_image_share, LAYOUT_ITEMIMAGESHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_language, LAYOUT_ITEMLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_logo, LAYOUT_ITEMLOGO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_media, LAYOUT_ITEMMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_media_picker, LAYOUT_ITEMMEDIAPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_media_select, LAYOUT_ITEMMEDIASELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_scratch, LAYOUT_ITEMSCRATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_sound_music, LAYOUT_ITEMSOUNDMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_sticker, LAYOUT_ITEMSTICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_template, LAYOUT_ITEMTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_template_ads, LAYOUT_ITEMTEMPLATEADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_template_multiple, LAYOUT_ITEMTEMPLATEMULTIPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_template_pro, LAYOUT_ITEMTEMPLATEPRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_title_sticker, LAYOUT_ITEMTITLESTICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_transition, LAYOUT_ITEMTRANSITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.item_type_music, LAYOUT_ITEMTYPEMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.layout_action_mystory, LAYOUT_LAYOUTACTIONMYSTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.layout_clips_select, LAYOUT_LAYOUTCLIPSSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.layout_cut_video, LAYOUT_LAYOUTCUTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.layout_edit_custom_view, LAYOUT_LAYOUTEDITCUSTOMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.layout_edit_effect, LAYOUT_LAYOUTEDITEFFECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.layout_edit_filter, LAYOUT_LAYOUTEDITFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.layout_edit_preview_view, LAYOUT_LAYOUTEDITPREVIEWVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.layout_edit_transition, LAYOUT_LAYOUTEDITTRANSITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.layout_edit_trending_sound, LAYOUT_LAYOUTEDITTRENDINGSOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.layout_format, LAYOUT_LAYOUTFORMAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.layout_gif, LAYOUT_LAYOUTGIF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.layout_header, LAYOUT_LAYOUTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.layout_item_color_brand_kit, LAYOUT_LAYOUTITEMCOLORBRANDKIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.layout_item_logo_brand_kit, LAYOUT_LAYOUTITEMLOGOBRANDKIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.layout_item_template_default, LAYOUT_LAYOUTITEMTEMPLATEDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.layout_logo, LAYOUT_LAYOUTLOGO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.layout_main_edit, LAYOUT_LAYOUTMAINEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.layout_manage_media_permission, LAYOUT_LAYOUTMANAGEMEDIAPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.layout_play, LAYOUT_LAYOUTPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.layout_progress_lottie, LAYOUT_LAYOUTPROGRESSLOTTIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.layout_saving, LAYOUT_LAYOUTSAVING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.layout_seekbar, LAYOUT_LAYOUTSEEKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.layout_splash_slider, LAYOUT_LAYOUTSPLASHSLIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.layout_sticker, LAYOUT_LAYOUTSTICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.layout_try_plus, LAYOUT_LAYOUTTRYPLUS);
    // load_state sits between the layout_ and view_ names in alphabetical order, which is why it
    // takes 95.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.load_state, LAYOUT_LOADSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.view_control_template, LAYOUT_VIEWCONTROLTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.view_edit_background, LAYOUT_VIEWEDITBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.view_edit_music, LAYOUT_VIEWEDITMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.view_edit_sticker, LAYOUT_VIEWEDITSTICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.view_edit_text, LAYOUT_VIEWEDITTEXT);
    // Outside the generated table (SparseIntArray grows past its capacity).
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.dalvenix.mojoo.R.layout.view_edit_timer, LAYOUT_VIEWEDITTIMER);
  }

  /**
   * Builds the binding for internal numbers 1 to 50. The caller passes the full number rather than
   * the block index, and each case accepts the root view only if its tag equals "layout/<name>_0".
   * Any other tag throws IllegalArgumentException, so a view inflated from a different layout is
   * never given this layout's binding. A number with no case here falls through to the null at the
   * end.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // The labels are the constants, so every case here must be a number from 1 to 50. A label from
    // another block would compile, but getDataBinder would never route that number to this method.
    switch(internalId) {
      // Example: activity_main is number 1. getDataBinder computes (1 - 1) / 50 = 0 and calls this
      // method with 1, which lands here.
      case  LAYOUT_ACTIVITYMAIN: {
        // The expected tag is the layout name with "layout/" in front and "_0" after it. Calling
        // equals on the literal cannot throw even for a null tag, but getDataBinder has already
        // rejected a null tag before this point.
        if ("layout/activity_main_0".equals(tag)) {
          // Each successful call creates a new binding object, and nothing is cached here, so two
          // calls for the same view give two separate bindings.
          return new ActivityMainBindingImpl(component, view);
        }
        // Reached when the caller's layout id names activity_main but the view's tag names
        // something else. The exception text is built by TypedDispatcher.appendObject from the
        // received tag and a message that names the expected layout.
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for activity_main is invalid. Received: "));
      }
      case  LAYOUT_BOTTOMSHEETCOLOR: {
        // Same rule as for activity_main: the tag must match exactly,
        // "layout/bottom_sheet_color_0", or the next line throws.
        if ("layout/bottom_sheet_color_0".equals(tag)) {
          return new BottomSheetColorBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for bottom_sheet_color is invalid. Received: "));
      }
      case  LAYOUT_DIALOGCONFIRMSELECT: {
        if ("layout/dialog_confirm_select_0".equals(tag)) {
          return new DialogConfirmSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for dialog_confirm_select is invalid. Received: "));
      }
      case  LAYOUT_DIALOGDELETESTORY: {
        if ("layout/dialog_delete_story_0".equals(tag)) {
          return new DialogDeleteStoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for dialog_delete_story is invalid. Received: "));
      }
      case  LAYOUT_DIALOGMEDIACHOSENPERMISSION: {
        if ("layout/dialog_media_chosen_permission_0".equals(tag)) {
          return new DialogMediaChosenPermissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for dialog_media_chosen_permission is invalid. Received: "));
      }
      case  LAYOUT_DIALOGPROGRESSCUSTOM: {
        if ("layout/dialog_progress_custom_0".equals(tag)) {
          return new DialogProgressCustomBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for dialog_progress_custom is invalid. Received: "));
      }
      case  LAYOUT_DIALOGPURCHASEPRO: {
        if ("layout/dialog_purchase_pro_0".equals(tag)) {
          return new DialogPurchaseProBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for dialog_purchase_pro is invalid. Received: "));
      }
      case  LAYOUT_DIALOGSHAREBOTTOM: {
        if ("layout/dialog_share_bottom_0".equals(tag)) {
          return new DialogShareBottomBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for dialog_share_bottom is invalid. Received: "));
      }
      case  LAYOUT_DIALOGSTORYOPTION: {
        if ("layout/dialog_story_option_0".equals(tag)) {
          return new DialogStoryOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for dialog_story_option is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTADDLOGO: {
        if ("layout/fragment_add_logo_0".equals(tag)) {
          return new FragmentAddLogoBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for fragment_add_logo is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTADDPAGES: {
        if ("layout/fragment_add_pages_0".equals(tag)) {
          return new FragmentAddPagesBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for fragment_add_pages is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTALLMUSIC: {
        if ("layout/fragment_all_music_0".equals(tag)) {
          return new FragmentAllMusicBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for fragment_all_music is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTBRANDKIT: {
        if ("layout/fragment_brand_kit_0".equals(tag)) {
          return new FragmentBrandKitBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for fragment_brand_kit is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTCUTVIDEO: {
        if ("layout/fragment_cut_video_0".equals(tag)) {
          return new FragmentCutVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for fragment_cut_video is invalid. Received: "));
      }
      // The literal here differs from fragment_cut_video's by the "_2" only. Because equals needs
      // an exact match, a view tagged for one of these two layouts is never accepted as the other.
      case  LAYOUT_FRAGMENTCUTVIDEO2: {
        if ("layout/fragment_cut_video_2_0".equals(tag)) {
          return new FragmentCutVideo2BindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for fragment_cut_video_2 is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTDETAILMYSTORY: {
        if ("layout/fragment_detail_my_story_0".equals(tag)) {
          return new FragmentDetailMyStoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for fragment_detail_my_story is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTDETAILTEMPLATE: {
        if ("layout/fragment_detail_template_0".equals(tag)) {
          return new FragmentDetailTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for fragment_detail_template is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTEDITMEDIA: {
        if ("layout/fragment_edit_media_0".equals(tag)) {
          return new FragmentEditMediaBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for fragment_edit_media is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTFONT: {
        if ("layout/fragment_font_0".equals(tag)) {
          return new FragmentFontBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for fragment_font is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for fragment_home is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTITEMDETAILTEMPLATE: {
        if ("layout/fragment_item_detail_template_0".equals(tag)) {
          return new FragmentItemDetailTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for fragment_item_detail_template is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTLANGUAGES: {
        if ("layout/fragment_languages_0".equals(tag)) {
          return new FragmentLanguagesBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for fragment_languages is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTMAIN: {
        if ("layout/fragment_main_0".equals(tag)) {
          return new FragmentMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for fragment_main is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTMYSTORIES: {
        if ("layout/fragment_my_stories_0".equals(tag)) {
          return new FragmentMyStoriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for fragment_my_stories is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTPOLICY: {
        if ("layout/fragment_policy_0".equals(tag)) {
          return new FragmentPolicyBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for fragment_policy is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTRECORD: {
        if ("layout/fragment_record_0".equals(tag)) {
          return new FragmentRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for fragment_record is invalid. Received: "));
      }
      // "layout/fragment_see_all_0" is a prefix of the tags of fragment_see_all_brand_kit and
      // fragment_see_all_category. equals does not match prefixes, so each of the three layouts
      // needs its own exact tag.
      case  LAYOUT_FRAGMENTSEEALL: {
        if ("layout/fragment_see_all_0".equals(tag)) {
          return new FragmentSeeAllBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for fragment_see_all is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTSEEALLBRANDKIT: {
        if ("layout/fragment_see_all_brand_kit_0".equals(tag)) {
          return new FragmentSeeAllBrandKitBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for fragment_see_all_brand_kit is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTSEEALLCATEGORY: {
        if ("layout/fragment_see_all_category_0".equals(tag)) {
          return new FragmentSeeAllCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for fragment_see_all_category is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTSELECTPHOTO: {
        if ("layout/fragment_select_photo_0".equals(tag)) {
          return new FragmentSelectPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for fragment_select_photo is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTSELECTTEXTSTYLES: {
        if ("layout/fragment_select_text_styles_0".equals(tag)) {
          return new FragmentSelectTextStylesBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for fragment_select_text_styles is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTSETTING: {
        if ("layout/fragment_setting_0".equals(tag)) {
          return new FragmentSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for fragment_setting is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTSHARE: {
        if ("layout/fragment_share_0".equals(tag)) {
          return new FragmentShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for fragment_share is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTSHOWMUSIC: {
        if ("layout/fragment_show_music_0".equals(tag)) {
          return new FragmentShowMusicBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for fragment_show_music is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTSLIDER: {
        if ("layout/fragment_slider_0".equals(tag)) {
          return new FragmentSliderBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for fragment_slider is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTSPLASH: {
        if ("layout/fragment_splash_0".equals(tag)) {
          return new FragmentSplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for fragment_splash is invalid. Received: "));
      }
      case  LAYOUT_FRAGMENTSTICKER: {
        if ("layout/fragment_sticker_0".equals(tag)) {
          return new FragmentStickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for fragment_sticker is invalid. Received: "));
      }
      // First item_ case. Like every case in this method, it returns a new binding or throws, and
      // never falls through to the next case.
      case  LAYOUT_ITEMALBUMMEDIA: {
        if ("layout/item_album_media_0".equals(tag)) {
          return new ItemAlbumMediaBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_album_media is invalid. Received: "));
      }
      case  LAYOUT_ITEMAUDIO: {
        if ("layout/item_audio_0".equals(tag)) {
          return new ItemAudioBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_audio is invalid. Received: "));
      }
      case  LAYOUT_ITEMCATEGORYMINI: {
        if ("layout/item_category_mini_0".equals(tag)) {
          return new ItemCategoryMiniBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_category_mini is invalid. Received: "));
      }
      case  LAYOUT_ITEMCATEGORYTEMPLATE: {
        if ("layout/item_category_template_0".equals(tag)) {
          return new ItemCategoryTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_category_template is invalid. Received: "));
      }
      case  LAYOUT_ITEMCATEGORYTEXTSTYLE: {
        if ("layout/item_category_text_style_0".equals(tag)) {
          return new ItemCategoryTextStyleBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_category_text_style is invalid. Received: "));
      }
      case  LAYOUT_ITEMCOLORBRANDKIT: {
        if ("layout/item_color_brand_kit_0".equals(tag)) {
          return new ItemColorBrandKitBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_color_brand_kit is invalid. Received: "));
      }
      case  LAYOUT_ITEMCOLORDIALOG: {
        if ("layout/item_color_dialog_0".equals(tag)) {
          return new ItemColorDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_color_dialog is invalid. Received: "));
      }
      case  LAYOUT_ITEMCOLORROUND: {
        if ("layout/item_color_round_0".equals(tag)) {
          return new ItemColorRoundBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_color_round is invalid. Received: "));
      }
      case  LAYOUT_ITEMCOLORTEXT: {
        if ("layout/item_color_text_0".equals(tag)) {
          return new ItemColorTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_color_text is invalid. Received: "));
      }
      case  LAYOUT_ITEMDESIGN: {
        if ("layout/item_design_0".equals(tag)) {
          return new ItemDesignBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_design is invalid. Received: "));
      }
      case  LAYOUT_ITEMEDIT: {
        if ("layout/item_edit_0".equals(tag)) {
          return new ItemEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_edit is invalid. Received: "));
      }
      case  LAYOUT_ITEMEDITANIM: {
        if ("layout/item_edit_anim_0".equals(tag)) {
          return new ItemEditAnimBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_edit_anim is invalid. Received: "));
      }
      case  LAYOUT_ITEMFONTSELECT: {
        if ("layout/item_font_select_0".equals(tag)) {
          return new ItemFontSelectBindingImpl(component, view);
        }
        // Last throw of the first block. Both branches of this case leave the method, so the
        // return below is reached only for numbers that no case lists.
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_font_select is invalid. Received: "));
      }
    }
    // Reached only when internalId is outside 1 to 50. getDataBinder picks this method only for 1
    // to 50, so that never happens from there; a direct call with 0 or 51 would get null here
    // rather than an exception.
    return null;
  }

  /**
   * Same scheme as internalGetViewDataBinding0, for numbers 51 to 100: match the number, check the
   * tag, then build the binding or throw. Example: item_gif is 52, getDataBinder computes (52 - 1)
   * / 50 = 1, and it passes 52 here.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Every label in this switch must lie between 51 and 100; 101 has its own method.
    switch(internalId) {
      case  LAYOUT_ITEMFORMAT: {
        // item_format is 51, the first number of this block. A tag other than
        // "layout/item_format_0" throws on the line after the if.
        if ("layout/item_format_0".equals(tag)) {
          return new ItemFormatBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_format is invalid. Received: "));
      }
      case  LAYOUT_ITEMGIF: {
        if ("layout/item_gif_0".equals(tag)) {
          return new ItemGifBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_gif is invalid. Received: "));
      }
      case  LAYOUT_ITEMGIFCATEGORY: {
        if ("layout/item_gif_category_0".equals(tag)) {
          return new ItemGifCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_gif_category is invalid. Received: "));
      }
      case  LAYOUT_ITEMIMAGESHARE: {
        if ("layout/item_image_share_0".equals(tag)) {
          return new ItemImageShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_image_share is invalid. Received: "));
      }
      case  LAYOUT_ITEMLANGUAGE: {
        if ("layout/item_language_0".equals(tag)) {
          return new ItemLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_language is invalid. Received: "));
      }
      case  LAYOUT_ITEMLOGO: {
        if ("layout/item_logo_0".equals(tag)) {
          return new ItemLogoBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_logo is invalid. Received: "));
      }
      case  LAYOUT_ITEMMEDIA: {
        if ("layout/item_media_0".equals(tag)) {
          return new ItemMediaBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_media is invalid. Received: "));
      }
      case  LAYOUT_ITEMMEDIAPICKER: {
        if ("layout/item_media_picker_0".equals(tag)) {
          return new ItemMediaPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_media_picker is invalid. Received: "));
      }
      case  LAYOUT_ITEMMEDIASELECT: {
        if ("layout/item_media_select_0".equals(tag)) {
          return new ItemMediaSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_media_select is invalid. Received: "));
      }
      case  LAYOUT_ITEMSCRATCH: {
        if ("layout/item_scratch_0".equals(tag)) {
          return new ItemScratchBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_scratch is invalid. Received: "));
      }
      case  LAYOUT_ITEMSOUNDMUSIC: {
        if ("layout/item_sound_music_0".equals(tag)) {
          return new ItemSoundMusicBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_sound_music is invalid. Received: "));
      }
      case  LAYOUT_ITEMSTICKER: {
        if ("layout/item_sticker_0".equals(tag)) {
          return new ItemStickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_sticker is invalid. Received: "));
      }
      // item_template's tag is a prefix of item_template_ads, item_template_multiple and
      // item_template_pro. The exact equals keeps these four layouts apart.
      case  LAYOUT_ITEMTEMPLATE: {
        if ("layout/item_template_0".equals(tag)) {
          return new ItemTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_template is invalid. Received: "));
      }
      case  LAYOUT_ITEMTEMPLATEADS: {
        if ("layout/item_template_ads_0".equals(tag)) {
          return new ItemTemplateAdsBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_template_ads is invalid. Received: "));
      }
      case  LAYOUT_ITEMTEMPLATEMULTIPLE: {
        if ("layout/item_template_multiple_0".equals(tag)) {
          return new ItemTemplateMultipleBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_template_multiple is invalid. Received: "));
      }
      case  LAYOUT_ITEMTEMPLATEPRO: {
        if ("layout/item_template_pro_0".equals(tag)) {
          return new ItemTemplateProBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_template_pro is invalid. Received: "));
      }
      case  LAYOUT_ITEMTITLESTICKER: {
        if ("layout/item_title_sticker_0".equals(tag)) {
          return new ItemTitleStickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_title_sticker is invalid. Received: "));
      }
      case  LAYOUT_ITEMTRANSITION: {
        if ("layout/item_transition_0".equals(tag)) {
          return new ItemTransitionBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_transition is invalid. Received: "));
      }
      case  LAYOUT_ITEMTYPEMUSIC: {
        if ("layout/item_type_music_0".equals(tag)) {
          return new ItemTypeMusicBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for item_type_music is invalid. Received: "));
      }
      // The tag keeps the layout name as it is, so "layout" appears twice:
      // "layout/layout_action_mystory_0". A tag built from the constant's name would not match.
      case  LAYOUT_LAYOUTACTIONMYSTORY: {
        if ("layout/layout_action_mystory_0".equals(tag)) {
          return new LayoutActionMystoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for layout_action_mystory is invalid. Received: "));
      }
      case  LAYOUT_LAYOUTCLIPSSELECT: {
        if ("layout/layout_clips_select_0".equals(tag)) {
          return new LayoutClipsSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for layout_clips_select is invalid. Received: "));
      }
      case  LAYOUT_LAYOUTCUTVIDEO: {
        if ("layout/layout_cut_video_0".equals(tag)) {
          return new LayoutCutVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for layout_cut_video is invalid. Received: "));
      }
      case  LAYOUT_LAYOUTEDITCUSTOMVIEW: {
        if ("layout/layout_edit_custom_view_0".equals(tag)) {
          return new LayoutEditCustomViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for layout_edit_custom_view is invalid. Received: "));
      }
      case  LAYOUT_LAYOUTEDITEFFECT: {
        if ("layout/layout_edit_effect_0".equals(tag)) {
          return new LayoutEditEffectBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for layout_edit_effect is invalid. Received: "));
      }
      case  LAYOUT_LAYOUTEDITFILTER: {
        if ("layout/layout_edit_filter_0".equals(tag)) {
          return new LayoutEditFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for layout_edit_filter is invalid. Received: "));
      }
      case  LAYOUT_LAYOUTEDITPREVIEWVIEW: {
        if ("layout/layout_edit_preview_view_0".equals(tag)) {
          return new LayoutEditPreviewViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for layout_edit_preview_view is invalid. Received: "));
      }
      case  LAYOUT_LAYOUTEDITTRANSITION: {
        if ("layout/layout_edit_transition_0".equals(tag)) {
          return new LayoutEditTransitionBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for layout_edit_transition is invalid. Received: "));
      }
      case  LAYOUT_LAYOUTEDITTRENDINGSOUND: {
        if ("layout/layout_edit_trending_sound_0".equals(tag)) {
          return new LayoutEditTrendingSoundBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for layout_edit_trending_sound is invalid. Received: "));
      }
      case  LAYOUT_LAYOUTFORMAT: {
        if ("layout/layout_format_0".equals(tag)) {
          return new LayoutFormatBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for layout_format is invalid. Received: "));
      }
      case  LAYOUT_LAYOUTGIF: {
        if ("layout/layout_gif_0".equals(tag)) {
          return new LayoutGifBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for layout_gif is invalid. Received: "));
      }
      case  LAYOUT_LAYOUTHEADER: {
        if ("layout/layout_header_0".equals(tag)) {
          return new LayoutHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for layout_header is invalid. Received: "));
      }
      case  LAYOUT_LAYOUTITEMCOLORBRANDKIT: {
        if ("layout/layout_item_color_brand_kit_0".equals(tag)) {
          return new LayoutItemColorBrandKitBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for layout_item_color_brand_kit is invalid. Received: "));
      }
      case  LAYOUT_LAYOUTITEMLOGOBRANDKIT: {
        if ("layout/layout_item_logo_brand_kit_0".equals(tag)) {
          return new LayoutItemLogoBrandKitBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for layout_item_logo_brand_kit is invalid. Received: "));
      }
      case  LAYOUT_LAYOUTITEMTEMPLATEDEFAULT: {
        if ("layout/layout_item_template_default_0".equals(tag)) {
          return new LayoutItemTemplateDefaultBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for layout_item_template_default is invalid. Received: "));
      }
      case  LAYOUT_LAYOUTLOGO: {
        if ("layout/layout_logo_0".equals(tag)) {
          return new LayoutLogoBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for layout_logo is invalid. Received: "));
      }
      case  LAYOUT_LAYOUTMAINEDIT: {
        if ("layout/layout_main_edit_0".equals(tag)) {
          return new LayoutMainEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for layout_main_edit is invalid. Received: "));
      }
      case  LAYOUT_LAYOUTMANAGEMEDIAPERMISSION: {
        if ("layout/layout_manage_media_permission_0".equals(tag)) {
          return new LayoutManageMediaPermissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for layout_manage_media_permission is invalid. Received: "));
      }
      case  LAYOUT_LAYOUTPLAY: {
        if ("layout/layout_play_0".equals(tag)) {
          return new LayoutPlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for layout_play is invalid. Received: "));
      }
      case  LAYOUT_LAYOUTPROGRESSLOTTIE: {
        if ("layout/layout_progress_lottie_0".equals(tag)) {
          return new LayoutProgressLottieBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for layout_progress_lottie is invalid. Received: "));
      }
      case  LAYOUT_LAYOUTSAVING: {
        if ("layout/layout_saving_0".equals(tag)) {
          return new LayoutSavingBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for layout_saving is invalid. Received: "));
      }
      case  LAYOUT_LAYOUTSEEKBAR: {
        if ("layout/layout_seekbar_0".equals(tag)) {
          return new LayoutSeekbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for layout_seekbar is invalid. Received: "));
      }
      case  LAYOUT_LAYOUTSPLASHSLIDER: {
        if ("layout/layout_splash_slider_0".equals(tag)) {
          return new LayoutSplashSliderBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for layout_splash_slider is invalid. Received: "));
      }
      case  LAYOUT_LAYOUTSTICKER: {
        if ("layout/layout_sticker_0".equals(tag)) {
          return new LayoutStickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for layout_sticker is invalid. Received: "));
      }
      case  LAYOUT_LAYOUTTRYPLUS: {
        if ("layout/layout_try_plus_0".equals(tag)) {
          return new LayoutTryPlusBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for layout_try_plus is invalid. Received: "));
      }
      // load_state is 95. Its tag follows the same "layout/<name>_0" rule as all the others, with
      // no prefix beyond "layout/".
      case  LAYOUT_LOADSTATE: {
        if ("layout/load_state_0".equals(tag)) {
          return new LoadStateBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for load_state is invalid. Received: "));
      }
      case  LAYOUT_VIEWCONTROLTEMPLATE: {
        if ("layout/view_control_template_0".equals(tag)) {
          return new ViewControlTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for view_control_template is invalid. Received: "));
      }
      case  LAYOUT_VIEWEDITBACKGROUND: {
        if ("layout/view_edit_background_0".equals(tag)) {
          return new ViewEditBackgroundBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for view_edit_background is invalid. Received: "));
      }
      case  LAYOUT_VIEWEDITMUSIC: {
        if ("layout/view_edit_music_0".equals(tag)) {
          return new ViewEditMusicBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for view_edit_music is invalid. Received: "));
      }
      case  LAYOUT_VIEWEDITSTICKER: {
        if ("layout/view_edit_sticker_0".equals(tag)) {
          return new ViewEditStickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for view_edit_sticker is invalid. Received: "));
      }
      // Last case of this switch, for 100. view_edit_timer, at 101, is not listed here; it must
      // stay in internalGetViewDataBinding2, where getDataBinder sends it.
      case  LAYOUT_VIEWEDITTEXT: {
        if ("layout/view_edit_text_0".equals(tag)) {
          return new ViewEditTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for view_edit_text is invalid. Received: "));
      }
    }
    // Returned for any number outside 51 to 100. getDataBinder never sends such a number here.
    return null;
  }

  /**
   * Handles internal number 101, view_edit_timer.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Only one number belongs to the third block, so a single comparison takes the place of the
    // switch used in the other two methods.
    if (internalId == LAYOUT_VIEWEDITTIMER) {
      // The tag rule is the same as in the other blocks. The literal matches the last entry put
      // into LayoutTagMap, so getLayoutId("layout/view_edit_timer_0") and this check refer to the
      // same layout.
      if ("layout/view_edit_timer_0".equals(tag)) {
        return new ViewEditTimerBindingImpl(component, view);
      }
      // The same IllegalArgumentException path as the other blocks, with the received tag and the
      // layout name in the message.
      throw new IllegalArgumentException(TypedDispatcher.appendObject(tag, "The tag for view_edit_timer is invalid. Received: "));
    }
    // Reached only for a number other than 101. getDataBinder sends this method nothing else,
    // because 101 is the only number n in the table with (n - 1) / 50 equal to 2.
    return null;
  }

  /**
   * Returns a new list on every call, holding three further mappers: the androidx.databinding
   * base-adapters mapper and two from other packages. The data binding library consults them
   * beside this mapper, so their layouts and variable ids can be resolved too; this class itself
   * knows none of their layouts. The capacity of 3 matches the three adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // Each entry is a fresh instance, and this method keeps no reference to the list or its
    // mappers, so repeated calls build separate lists.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lorviro.video.DataBinderMapperImpl());
    result.add(new company.librate.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a binding-variable id into its name by looking it up in BrIdNames.brIdStrings.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, giving "_all". SparseArray.get returns null for an absent key, so
    // any other id yields null.
    return BrIdNames.brIdStrings.get(localId);
  }

  /**
   * Resolves a layout id to a binding for a single root view. It looks up the internal number and
   * returns null for ids that are not in this module. Otherwise it requires a non-null tag on the
   * view, derives a block index from the number, and delegates to that block's method, which
   * either builds the binding or throws for a wrong tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.item_format yields 51, while an id from another module yields 0.
    int jumpTableOffset = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For 0 the method returns null without reading the view's tag. A view with no tag is
    // therefore an error only when the id is one of this module's layouts.
    if (jumpTableOffset > 0) {
      // The tag is read once and passed down, so the block methods compare the same object that
      // was checked for null here.
      Object tag = view.getTag();
      // A missing tag is reported here as a RuntimeException. The block methods throw a different
      // exception, IllegalArgumentException, for a tag that is present but names another layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Internal ids are split into blocks of 50, one lookup method per block.
      int internalId = (jumpTableOffset - 1) / 50;
      // Here internalId holds the block index, while jumpTableOffset keeps the full number that
      // the block methods receive. Examples: 50 gives 49 / 50 = 0, 51 gives 50 / 50 = 1, and 101
      // gives 100 / 50 = 2. Since every registered number lies between 1 and 101, the index is
      // always 0, 1 or 2.
      switch(internalId) {
        // Block 0 handles numbers 1 to 50 through the first switch method.
        case 0: {
          return internalGetViewDataBinding0(component, view, jumpTableOffset, tag);
        }
        // Block 1 handles numbers 51 to 100.
        case 1: {
          return internalGetViewDataBinding1(component, view, jumpTableOffset, tag);
        }
        case 2: {
          // Number 101.
          return internalGetViewDataBinding2(component, view, jumpTableOffset, tag);
        }
      }
    }
    // Reached for layout ids that are not in this module. A block index without a case would also
    // end here, but with numbers capped at 101 that cannot occur.
    return null;
  }

  /**
   * Overload for a layout whose root is several views. It hands out no binding for any input and
   * returns null whenever it does not throw. Its one effect is to apply the tag rule to the first
   * view when the layout id belongs to this module.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // The conditions are checked left to right, so views[0] is read only once the array is known
    // to be non-null and non-empty. A layout id unknown here (lookup 0) skips the tag read
    // entirely. Only the first view's tag is checked.
    if(views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0
        && views[0].getTag() == null) {
      // Same message and exception type as the single-view overload uses for a missing tag.
      throw new RuntimeException("view must have a tag");
    }
    // Every path that does not throw ends here, including null or empty arrays and ids from other
    // modules.
    return null;
  }

  /**
   * The reverse of the tag checks in the block methods: maps a root tag such as
   * "layout/item_logo_0" back to R.layout.item_logo through LayoutTagMap. 0 means "no such tag
   * here", both for null and for unknown strings.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once. The map holds no null key, so a lookup would give the same
    // answer.
    if (tag == null) {
      return 0;
    }
    // Tags are matched exactly, including the "layout/" prefix and "_0" suffix. "item_logo" on its
    // own, or a tag that differs in case, finds nothing.
    Integer tmpVal = LayoutTagMap.layoutIdsByTag.get(tag);
    // The Integer is unboxed only after the null test, so a missing tag returns 0 instead of
    // throwing NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holds the tag-to-layout-id table that getLayoutId reads. As a nested class with its own static
   * initialiser, it is filled when first used, not when the outer class loads.
   */
  public static final class LayoutTagMap {
    /**
     * Keys are full tag strings and values are R.layout ids. After initialisation it holds 101
     * entries: two from each of the 50 LayoutTagPairs.put calls, plus the single put at the end.
     */
    public static final HashMap<String, Integer> layoutIdsByTag;

    static {
      // 100 is only the initial capacity. HashMap grows as needed, so the 101 entries still fit.
      layoutIdsByTag = new HashMap<>(100);
      // Each call registers two tag-to-layout-id entries.
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.activity_main, layoutIdsByTag, "layout/activity_main_0", com.dalvenix.mojoo.R.layout.bottom_sheet_color, "layout/bottom_sheet_color_0");
      // The pairs follow the same alphabetical order as the internal numbers; this call covers 3
      // and 4, dialog_confirm_select and dialog_delete_story. The arguments run: first layout id,
      // the map, first tag, second layout id, second tag. A new pair must keep this order, or a
      // tag would be stored against the wrong id.
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.dialog_confirm_select, layoutIdsByTag, "layout/dialog_confirm_select_0", com.dalvenix.mojoo.R.layout.dialog_delete_story, "layout/dialog_delete_story_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.dialog_media_chosen_permission, layoutIdsByTag, "layout/dialog_media_chosen_permission_0", com.dalvenix.mojoo.R.layout.dialog_progress_custom, "layout/dialog_progress_custom_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.dialog_purchase_pro, layoutIdsByTag, "layout/dialog_purchase_pro_0", com.dalvenix.mojoo.R.layout.dialog_share_bottom, "layout/dialog_share_bottom_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.dialog_story_option, layoutIdsByTag, "layout/dialog_story_option_0", com.dalvenix.mojoo.R.layout.fragment_add_logo, "layout/fragment_add_logo_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.fragment_add_pages, layoutIdsByTag, "layout/fragment_add_pages_0", com.dalvenix.mojoo.R.layout.fragment_all_music, "layout/fragment_all_music_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.fragment_brand_kit, layoutIdsByTag, "layout/fragment_brand_kit_0", com.dalvenix.mojoo.R.layout.fragment_cut_video, "layout/fragment_cut_video_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.fragment_cut_video_2, layoutIdsByTag, "layout/fragment_cut_video_2_0", com.dalvenix.mojoo.R.layout.fragment_detail_my_story, "layout/fragment_detail_my_story_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.fragment_detail_template, layoutIdsByTag, "layout/fragment_detail_template_0", com.dalvenix.mojoo.R.layout.fragment_edit_media, "layout/fragment_edit_media_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.fragment_font, layoutIdsByTag, "layout/fragment_font_0", com.dalvenix.mojoo.R.layout.fragment_home, "layout/fragment_home_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.fragment_item_detail_template, layoutIdsByTag, "layout/fragment_item_detail_template_0", com.dalvenix.mojoo.R.layout.fragment_languages, "layout/fragment_languages_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.fragment_main, layoutIdsByTag, "layout/fragment_main_0", com.dalvenix.mojoo.R.layout.fragment_my_stories, "layout/fragment_my_stories_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.fragment_policy, layoutIdsByTag, "layout/fragment_policy_0", com.dalvenix.mojoo.R.layout.fragment_record, "layout/fragment_record_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.fragment_see_all, layoutIdsByTag, "layout/fragment_see_all_0", com.dalvenix.mojoo.R.layout.fragment_see_all_brand_kit, "layout/fragment_see_all_brand_kit_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.fragment_see_all_category, layoutIdsByTag, "layout/fragment_see_all_category_0", com.dalvenix.mojoo.R.layout.fragment_select_photo, "layout/fragment_select_photo_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.fragment_select_text_styles, layoutIdsByTag, "layout/fragment_select_text_styles_0", com.dalvenix.mojoo.R.layout.fragment_setting, "layout/fragment_setting_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.fragment_share, layoutIdsByTag, "layout/fragment_share_0", com.dalvenix.mojoo.R.layout.fragment_show_music, "layout/fragment_show_music_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.fragment_slider, layoutIdsByTag, "layout/fragment_slider_0", com.dalvenix.mojoo.R.layout.fragment_splash, "layout/fragment_splash_0");
      // A pair can span two categories: fragment_sticker (37) and item_album_media (38). Pairing
      // depends only on position in the list.
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.fragment_sticker, layoutIdsByTag, "layout/fragment_sticker_0", com.dalvenix.mojoo.R.layout.item_album_media, "layout/item_album_media_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.item_audio, layoutIdsByTag, "layout/item_audio_0", com.dalvenix.mojoo.R.layout.item_category_mini, "layout/item_category_mini_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.item_category_template, layoutIdsByTag, "layout/item_category_template_0", com.dalvenix.mojoo.R.layout.item_category_text_style, "layout/item_category_text_style_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.item_color_brand_kit, layoutIdsByTag, "layout/item_color_brand_kit_0", com.dalvenix.mojoo.R.layout.item_color_dialog, "layout/item_color_dialog_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.item_color_round, layoutIdsByTag, "layout/item_color_round_0", com.dalvenix.mojoo.R.layout.item_color_text, "layout/item_color_text_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.item_design, layoutIdsByTag, "layout/item_design_0", com.dalvenix.mojoo.R.layout.item_edit, "layout/item_edit_0");
      // item_edit_anim (49) and item_font_select (50) close the first block of internal numbers.
      // This map has no notion of blocks and stores both the same way.
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.item_edit_anim, layoutIdsByTag, "layout/item_edit_anim_0", com.dalvenix.mojoo.R.layout.item_font_select, "layout/item_font_select_0");
      // item_format (51) and item_gif (52) start the second block's layouts. Their tags match the
      // literals checked in internalGetViewDataBinding1.
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.item_format, layoutIdsByTag, "layout/item_format_0", com.dalvenix.mojoo.R.layout.item_gif, "layout/item_gif_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.item_gif_category, layoutIdsByTag, "layout/item_gif_category_0", com.dalvenix.mojoo.R.layout.item_image_share, "layout/item_image_share_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.item_language, layoutIdsByTag, "layout/item_language_0", com.dalvenix.mojoo.R.layout.item_logo, "layout/item_logo_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.item_media, layoutIdsByTag, "layout/item_media_0", com.dalvenix.mojoo.R.layout.item_media_picker, "layout/item_media_picker_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.item_media_select, layoutIdsByTag, "layout/item_media_select_0", com.dalvenix.mojoo.R.layout.item_scratch, "layout/item_scratch_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.item_sound_music, layoutIdsByTag, "layout/item_sound_music_0", com.dalvenix.mojoo.R.layout.item_sticker, "layout/item_sticker_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.item_template, layoutIdsByTag, "layout/item_template_0", com.dalvenix.mojoo.R.layout.item_template_ads, "layout/item_template_ads_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.item_template_multiple, layoutIdsByTag, "layout/item_template_multiple_0", com.dalvenix.mojoo.R.layout.item_template_pro, "layout/item_template_pro_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.item_title_sticker, layoutIdsByTag, "layout/item_title_sticker_0", com.dalvenix.mojoo.R.layout.item_transition, "layout/item_transition_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.item_type_music, layoutIdsByTag, "layout/item_type_music_0", com.dalvenix.mojoo.R.layout.layout_action_mystory, "layout/layout_action_mystory_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.layout_clips_select, layoutIdsByTag, "layout/layout_clips_select_0", com.dalvenix.mojoo.R.layout.layout_cut_video, "layout/layout_cut_video_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.layout_edit_custom_view, layoutIdsByTag, "layout/layout_edit_custom_view_0", com.dalvenix.mojoo.R.layout.layout_edit_effect, "layout/layout_edit_effect_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.layout_edit_filter, layoutIdsByTag, "layout/layout_edit_filter_0", com.dalvenix.mojoo.R.layout.layout_edit_preview_view, "layout/layout_edit_preview_view_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.layout_edit_transition, layoutIdsByTag, "layout/layout_edit_transition_0", com.dalvenix.mojoo.R.layout.layout_edit_trending_sound, "layout/layout_edit_trending_sound_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.layout_format, layoutIdsByTag, "layout/layout_format_0", com.dalvenix.mojoo.R.layout.layout_gif, "layout/layout_gif_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.layout_header, layoutIdsByTag, "layout/layout_header_0", com.dalvenix.mojoo.R.layout.layout_item_color_brand_kit, "layout/layout_item_color_brand_kit_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.layout_item_logo_brand_kit, layoutIdsByTag, "layout/layout_item_logo_brand_kit_0", com.dalvenix.mojoo.R.layout.layout_item_template_default, "layout/layout_item_template_default_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.layout_logo, layoutIdsByTag, "layout/layout_logo_0", com.dalvenix.mojoo.R.layout.layout_main_edit, "layout/layout_main_edit_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.layout_manage_media_permission, layoutIdsByTag, "layout/layout_manage_media_permission_0", com.dalvenix.mojoo.R.layout.layout_play, "layout/layout_play_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.layout_progress_lottie, layoutIdsByTag, "layout/layout_progress_lottie_0", com.dalvenix.mojoo.R.layout.layout_saving, "layout/layout_saving_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.layout_seekbar, layoutIdsByTag, "layout/layout_seekbar_0", com.dalvenix.mojoo.R.layout.layout_splash_slider, "layout/layout_splash_slider_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.layout_sticker, layoutIdsByTag, "layout/layout_sticker_0", com.dalvenix.mojoo.R.layout.layout_try_plus, "layout/layout_try_plus_0");
      // load_state (95) is paired with view_control_template (96), the first of the view_ layouts.
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.load_state, layoutIdsByTag, "layout/load_state_0", com.dalvenix.mojoo.R.layout.view_control_template, "layout/view_control_template_0");
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.view_edit_background, layoutIdsByTag, "layout/view_edit_background_0", com.dalvenix.mojoo.R.layout.view_edit_music, "layout/view_edit_music_0");
      // view_edit_sticker (99) and view_edit_text (100) are the last pair. With 101 layouts, one
      // is left over after the pairs.
      LayoutTagPairs.put(com.dalvenix.mojoo.R.layout.view_edit_sticker, layoutIdsByTag, "layout/view_edit_sticker_0", com.dalvenix.mojoo.R.layout.view_edit_text, "layout/view_edit_text_0");
      // The 101st layout has no partner, so it is added with a plain put. Its tag matches the one
      // internalGetViewDataBinding2 checks, which keeps getLayoutId and getDataBinder in step for
      // this layout.
      layoutIdsByTag.put("layout/view_edit_timer_0", com.dalvenix.mojoo.R.layout.view_edit_timer);
    }
  }

  /**
   * Holds the names for binding-variable ids that convertBrIdToString reads. Like LayoutTagMap, it
   * is filled when first used.
   */
  public static final class BrIdNames {
    public static final SparseArray<String> brIdStrings;

    static {
      // The capacity of 1 fits the single entry put below.
      brIdStrings = new SparseArray<>(1);
      // Only id 0 is registered, under the name "_all". Every other id is absent and reads as null
      // through convertBrIdToString.
      brIdStrings.put(0, "_all");
    }
  }
}
