/*
 * Provides the editing panel for a text element of a TemplateView. setTemplateView must be called
 * before init, because init asks the template for its current view. After init, a toolbar adapter
 * reports taps, and setEditTextListener turns them into tool actions. The current MojooTextView is
 * cached in mojooTextView when the panel becomes visible or setCurrentText runs. Every slider,
 * color sheet, font, delay and dialog handler then writes to that cached view. checkEdit records
 * which tool is open, so a second tap on the same tool closes it through setDefault.
 */
package com.dalvenix.mojoo.ui.custom.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.ItemEdit;
import com.dalvenix.mojoo.data.local.TinyDB;
import com.dalvenix.mojoo.data.model.BrandKit;
import com.dalvenix.mojoo.databinding.ViewEditTextBinding;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.interfaces.OnBackToMain;
import com.dalvenix.mojoo.interfaces.OnDialogEditTextListener;
import com.dalvenix.mojoo.ui.adapter.ColorTextAdapter;
import com.dalvenix.mojoo.ui.adapter.ItemEditAdapter;
import com.dalvenix.mojoo.ui.dialog.BottomSheetColor;
import com.dalvenix.mojoo.ui.dialog.EditTextDialog;
import com.dalvenix.mojoo.utils.TypeEdit;
import com.js.mojoanimate.base.BaseMojooView;
import com.js.mojoanimate.text.animate.NewTyperText;
import com.js.mojoanimate.text.view.MojooTextView;
import com.js.seekbar.TimeDelayTextSeekBar.OnSeekBarChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EditTextView extends LinearLayout {

    /**
     * clickAlign compares the view's gravity against this exact combined value. A view holding
     * plain Gravity.END therefore falls into its fallback branch and is reset to center.
     */
    public static final int right = Gravity.END | Gravity.CENTER_VERTICAL;

    public static final int left = Gravity.START | Gravity.CENTER_VERTICAL;

    /**
     * Code of the open tool: -1 none, 1 text size, 2 line spacing, 3 shadow, 4 font, 5 delay, 9
     * gradient colors. A branch compares it with its own code to decide between opening and
     * closing.
     */
    private int checkEdit = -1;
    /**
     * Last value given to setEditIsPost or setEditIsAdd, passed on when clickAlign rebuilds the
     * toolbar.
     */
    private boolean isPost = false;
    /**
     * True after setEditIsPost and false after setEditIsAdd. clickAlign passes it as fromAdd, so
     * the rebuilt toolbar keeps the same item set.
     */
    private boolean isNoAdd = true;

    /**
     * Target of every edit. It stays null, or keeps the previous text, until
     * setVisibility(VISIBLE) or setCurrentText finds a MojooTextView.
     */
    private MojooTextView mojooTextView;
    /**
     * Text the view held before the last dialog edit, reported beside the new text in onDone.
     */
    private String oldText;
    private RecyclerView rcvEditText;
    private ViewEditTextBinding binding;
    private AppCompatImageView backBtn;
    private ConstraintLayout csSeekbar;
    private SeekBar sbSize;
    private AppCompatTextView sizeTextView;
    private ItemEditAdapter itemEditAdapter;
    /**
     * Text size in whole units as last read from or written to a view. setVisibility shows it in
     * the value label.
     */
    private int textSize;
    /**
     * Shadow value as progress divided by 100, so slider progress 40 gives 0.4.
     */
    private float shadow;
    public TemplateView templateView;
    private EditTextDialog editTextDialog;
    /**
     * Last color and alpha confirmed in the solid color sheet, applied through colorSelect.
     */
    private int colorSelect = Color.WHITE;
    private int colorAlpha = Color.WHITE;
    private float lineSpacing;

    private TinyDB mTinyDB;

    private ColorTextAdapter mColorTextAdapter;
    /**
     * Index of the gradient stop being edited. It is -1 until editColorGradient runs, and
     * setColorGradientText writes to this index.
     */
    private int positionT = -1;

    /**
     * mSheetColor edits the solid text color and mSheetColor2 edits gradient stops. Each is built
     * on first use and reused afterwards.
     */
    private BottomSheetColor mSheetColor;
    private BottomSheetColor mSheetColor2;
    /**
     * Most public methods return early while this is false, so calls made before init are ignored.
     */
    private boolean isInit = false;

    public EditTextView(Context context) {
        super(context);
    }

    public EditTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public EditTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout into this view and wires the dialog and toolbar exactly once; later
     * calls stop at the guard. templateView must already be set, because findViews reads its
     * current view.
     */
    public void init() {
        if (isInit) return;
        // Passing true attaches the inflated layout as a child of this LinearLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_edit_text, this, true);
        mTinyDB = new TinyDB(getContext());
        editTextDialog = new EditTextDialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        editTextDialog.setOnDialogEditTextListener(onDialogEditTextListener);
        findViews();
        rcvEditText.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        isInit = true;
    }

    /**
     * Returns 0 before init, because csSeekbar is not bound yet.
     */
    public int getTopLocationScreen() {
        if (isInit) {
            return csSeekbar.getHeight();
        } else return 0;
    }

    @Override
    public void onDetachedFromWindow() {
        // Hides the dialog's keyboard if the dialog is still open when the panel leaves the
        // window.
        if (editTextDialog != null && editTextDialog.isShowing()) {
            editTextDialog.hideKeyboard();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
    }

    /**
     * Clears the toolbar highlight and rebuilds the items with fromAdd true. It uses the current
     * text view's gravity so the alignment icon matches, or CENTER when the current view is not
     * text.
     */
    public void setEditIsPost(Boolean post) {
        if (!isInit) return;
        isPost = post;
        itemEditAdapter.setDefault();
        if (getCurrentMojooView() != null && getCurrentMojooView() instanceof MojooTextView) {
            setListEditText(post, true, ((MojooTextView) getCurrentMojooView()).getGravityTextView());
        } else {
            setListEditText(post, true, Gravity.CENTER);
        }
        isNoAdd = true;
    }

    /**
     * Applies the spacing, then the view's bound refresh and gap recalculation, then hands the
     * view to templateView.setUpParamText. setTextSize uses the same order.
     */
    public void setLineSpacing(float lineSpacing, MojooTextView selectTextView) {
        if (!isInit) return;
        selectTextView.setEditElement(true);
        selectTextView.setLineSpacing(lineSpacing);
        selectTextView.refreshPathBound1();
        selectTextView.calculateGap();
        templateView.setUpParamText(selectTextView);
    }

    /**
     * Sets both sliders, the value label and the color list together. Callers then override single
     * views afterwards, so the order of calls matters.
     */
    private void setVisibleSb(int visible) {
        binding.sbSize1.setVisibility(visible);
        binding.sbSize.setVisibility(visible);
        binding.textViewSize.setVisibility(visible);
        binding.rcvEditText.setVisibility(visible);
    }

    public void disMissEditText() {
        if (editTextDialog != null && editTextDialog.isShowing()) {
            editTextDialog.disMissEditText();
        }
    }

    public boolean isDialogShow() {
        if (editTextDialog != null) {
            return editTextDialog.isShowing();
        } else return false;
    }

    /**
     * Hides the color list and opens the full-screen dialog. The dialog is prefilled with the
     * current text when a text view is cached.
     */
    public void openEditText() {
        if (!isInit) return;
        rcvEditText.setVisibility(GONE);
        editTextDialog.show();
        if (mojooTextView != null) {
            editTextDialog.setText(mojooTextView.getText());
        }
    }

    /**
     * Caches the bound views and builds the toolbar adapter. The item list is filled here only
     * when the template's current view is a MojooTextView; otherwise it is filled later by
     * setEditIsPost or setEditIsAdd.
     */
    private void findViews() {
        RecyclerView rvListEdit = binding.rvListEdit;
        rcvEditText = binding.rcvEditText;
        backBtn = binding.backToMain;
        backBtn.setOnClickListener(onClickListener);
        csSeekbar = binding.csSeekBar;
        sbSize = binding.sbSize;
        sizeTextView = binding.textViewSize;
        itemEditAdapter = new ItemEditAdapter(getContext());
        itemEditAdapter.setTypeEdit(0);
        if (getCurrentMojooView() != null && getCurrentMojooView() instanceof MojooTextView) {
            setListEditText(isPost, true, ((MojooTextView) getCurrentMojooView()).getGravityTextView());
        }
        itemEditAdapter.setOnTypeEditTextListener((type, position) -> {
            setEditTextListener(type, position);
        });
        rvListEdit.setAdapter(itemEditAdapter);
        // The delay slider listener is attached once here; the size and spacing listeners are
        // swapped in per tool.
        binding.timeDelayTextSeekBar.setOnSeekBarChangeListener(onSeekBarDelayTextChangeListener);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setEditTextListener(ItemEdit typeEdit, int position) {
        BaseMojooView baseView = mojooTextView;
        switch (typeEdit.getType()) {
            // Each tap advances the alignment one step through clickAlign.
            case 33: // alignment
                setDefault(true);
                clickAlign(position);
                break;
            // Marks the current view as edited before the template copies it.
            case 27: // duplicate
                if (baseView != null) {
                    setDefault(true);
                    baseView.setEditElement(true);
                    templateView.duplicateTextView(mojooTextView, false, 0);
                }
                break;
            // The shadow tool uses sbSize1, while text size and line spacing share sbSize.
            case 26: // shadow
                if (checkEdit == 3) {
                    setDefault(true);
                } else {
                    checkEdit = 3;
                    csSeekbar.setVisibility(View.VISIBLE);
                    setVisibleSb(View.VISIBLE);
                    binding.layoutSettingTimeDelay.setVisibility(View.GONE);
                    binding.sbSize.setVisibility(View.GONE);
                    binding.sbSize1.setVisibility(View.VISIBLE);
                    binding.rcvEditText.setVisibility(View.GONE);
                    itemEditAdapter.setId(position, getResources().getDrawable(R.drawable.ic_shadow));
                    onEditTextViewListener.onEditWithSb();
                    // Shadow is scaled by 100 for the slider. For example, 0.5 gives progress 50
                    // and label "0.5"; 0.357 is truncated to progress 35.
                    float valueShadow = mojooTextView.getShadow() * 100;
                    if (valueShadow != 0) {
                        shadow = valueShadow / 100.f;
                    } else shadow = 0;

                    binding.sbSize1.setProgress((int) valueShadow);
                    // %.1f without a locale uses the default locale's decimal separator.
                    String f = String.format("%.1f", shadow);
                    sizeTextView.setText(f);

                    binding.sbSize1.setOnSeekBarChangeListener(onSbChangeShadowListener);
                }
                break;
            // Line spacing is scaled by 100 as well, so spacing 1.2 becomes progress 120 and label
            // "1.2".
            case 25: // line spacing
                if (checkEdit == 2) {
                    setDefault(true);
                } else {
                    checkEdit = 2;
                    csSeekbar.setVisibility(View.VISIBLE);
                    setVisibleSb(View.VISIBLE);
                    binding.layoutSettingTimeDelay.setVisibility(View.GONE);
                    binding.sbSize.setVisibility(View.VISIBLE);
                    binding.sbSize1.setVisibility(View.GONE);
                    binding.rcvEditText.setVisibility(View.GONE);
                    itemEditAdapter.setId(position, getResources().getDrawable(R.drawable.ic_baseline_format_line_spacing_24));
                    onEditTextViewListener.onEditWithSb();
                    float valueLineSpacing = mojooTextView.getLineSpacing() * 100;
                    lineSpacing = valueLineSpacing / 100.f;
                    sbSize.setProgress((int) valueLineSpacing);
                    String f = String.format("%.1f", lineSpacing);
                    sizeTextView.setText(f);
                    // Replacing the listener on the shared sbSize makes the slider drive whichever
                    // of spacing or size was opened last.
                    sbSize.setOnSeekBarChangeListener(onSbChangeSpacingListener);
                }
                break;
            // The delay tool shows its own layout through clickEditTime, and setVisibleSb(GONE)
            // then hides both sliders, the label and the color list inside the now visible
            // container.
            case 13: // delay time
                if (checkEdit == 5) {
                    setDefault(true);
                } else {
                    checkEdit = 5;
                    itemEditAdapter.setId(position, getResources().getDrawable(R.drawable.ic_clock));
                    clickEditTime();
                    csSeekbar.setVisibility(View.VISIBLE);
                    setVisibleSb(View.GONE);
                }
                break;
            // Progress equals the size in whole units. A size of 24.7 sets progress 24, and the
            // listener then writes that integer back on user drags.
            case 22: // text size
                if (checkEdit == 1) {
                    setDefault(true);
                } else {
                    checkEdit = 1;
                    csSeekbar.setVisibility(View.VISIBLE);
                    setVisibleSb(View.VISIBLE);
                    binding.layoutSettingTimeDelay.setVisibility(View.GONE);
                    binding.sbSize.setVisibility(View.VISIBLE);
                    binding.sbSize1.setVisibility(View.GONE);
                    binding.rcvEditText.setVisibility(View.GONE);
                    textSize = (int) mojooTextView.getTextSize();
                    sbSize.setProgress(textSize);
                    sizeTextView.setText(String.valueOf(textSize));
                    itemEditAdapter.setId(position, getResources().getDrawable(R.drawable.ic_size_new));
                    onEditTextViewListener.onEditWithSb();
                    sbSize.setOnSeekBarChangeListener(onSeekBarChangeListener);
                }
                break;
            // The font tool has no toggle. It hides the slider area, clears the other highlights
            // and asks the listener to open a font picker; setSelectFont applies the choice.
            case 24: // font
                checkEdit = 4;
                csSeekbar.setVisibility(GONE);
                itemEditAdapter.setDefault();
                itemEditAdapter.setId(position, getResources().getDrawable(R.drawable.ic_ffont));
                onEditTextViewListener.onEditFont();
                break;
            // Without setListColor nothing happens. A gradient text view gets a toggled list of
            // its stops, and a tap on a stop opens editColorGradient for that index. Any other
            // text view opens the solid color sheet.
            case 21: // color
                if (listColor == null)
                    return;
                if (mojooTextView.iSetColorGradient()) {
                    if (checkEdit == 9) {
                        setDefault(true);
                    } else {
                        onEditTextViewListener.onOpenColorSheet();
                        checkEdit = 9;
                        binding.csSeekBar.setVisibility(View.VISIBLE);
                        binding.rcvEditText.setVisibility(View.VISIBLE);
                        binding.sbSize.setVisibility(View.GONE);
                        binding.sbSize1.setVisibility(View.GONE);
                        binding.layoutSettingTimeDelay.setVisibility(View.GONE);
                        itemEditAdapter.setId(position, getResources().getDrawable(R.drawable.ic_fill_color_24px));
                        // A new adapter is built on each opening and loaded with the view's
                        // current stop list.
                        mColorTextAdapter = new ColorTextAdapter(colorPosition -> {
                            editColorGradient(colorPosition);
                        });
                        binding.rcvEditText.setAdapter(mColorTextAdapter);
                        // The cast succeeds only when getListColorGradient returns an ArrayList at
                        // runtime.
                        mColorTextAdapter.setListColor((ArrayList<Integer>) mojooTextView.getListColorGradient());
                    }
                } else {
                    setDefault(true);
                    editColor();
                }
                break;
            // The listener produces the image; setImageText later applies it to the cached view.
            case 11: // text to image
                setDefault(true);
                onEditTextViewListener.onChangeImageText();
                break;
            // The listener is notified before the template removes its current view.
            case 14: // delete
                setDefault(true);
                onEditTextViewListener.onDeleteTextView();
                templateView.deleteView();
                break;
        }
    }

    /**
     * Writes the chosen color at positionT and reloads the adapter from the view. It relies on
     * editColorGradient having set positionT and on mColorTextAdapter existing.
     */
    private void setColorGradientText(int colorSelect) {
        mojooTextView.setColorGradientItem(positionT, colorSelect);
        mColorTextAdapter.setListColor((ArrayList<Integer>) mojooTextView.getListColorGradient());
    }

    private BaseMojooView getCurrentMojooView() {
        return templateView.getCurrentMojooView();
    }

    /**
     * Opens the solid color sheet for the cached view; it does nothing without a view or a color
     * list. onClickOk reads mojooTextView when the user confirms, so the color lands on whichever
     * text is cached at that moment.
     */
    private void editColor() {
        if (mojooTextView == null || listColor == null) return;
        int colorView = mojooTextView.getTextColor();
        if (mSheetColor == null) {
            mSheetColor = new BottomSheetColor(getContext(), colorView, listColor, false, new BottomSheetColor.OnBottomSheetSelectListener() {
                @Override
                public void addColor(String colorHex, int color) {
                }

                @Override
                public void onClickOk(int color, int alpha, int typeOnPallet) {
                     colorSelect = color;
                     colorAlpha = alpha;
                    colorSelect(colorSelect, colorAlpha, mojooTextView);
                }
            });
            mSheetColor.setColorSelect(colorView);
        } else {
            mSheetColor.setColorSelect(colorView);
        }
        mSheetColor.updateColor(mojooTextView.getTextColor());
        // The brand kit list is passed on each opening, when one has been given.
        if (mListBrandkit != null) {
            mSheetColor.setListBk((ArrayList<BrandKit>) mListBrandkit);
        }
        mSheetColor.show();
        // A new DismissEditTextListener is attached every time the sheet is shown.
        mSheetColor.setOnDismissListener(new DismissEditTextListener());

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void clickAlign(int position) {
        if (!isInit) return;
        if (mojooTextView == null) return;
        if (mojooTextView.getGravityTextView() == left) {
            mojooTextView.setGravityTextView(Gravity.CENTER);
            setListEditText(isPost, isNoAdd, Gravity.CENTER);
            itemEditAdapter.setId(position, getResources().getDrawable(R.drawable.ic_alignment_center_24));
        } else if (mojooTextView.getGravityTextView() == Gravity.CENTER) {
            mojooTextView.setGravityTextView(right);
            setListEditText(isPost, isNoAdd, right);
            itemEditAdapter.setId(position, getResources().getDrawable(R.drawable.ic_alignment_right_24));
        } else if (mojooTextView.getGravityTextView() == right) {
            mojooTextView.setGravityTextView(left);
            setListEditText(isPost, isNoAdd, left);
            itemEditAdapter.setId(position, getResources().getDrawable(R.drawable.ic_alignment_lest_24));
        } else {
            mojooTextView.setGravityTextView(Gravity.CENTER);
            setListEditText(isPost, isNoAdd, Gravity.CENTER);
            itemEditAdapter.setId(position, getResources().getDrawable(R.drawable.ic_alignment_center_24));
        }
        templateView.invalidate();
        mojooTextView.calculateGap();
    }

    /**
     * Clamps the delay so that delay plus the longer of visible time and animation time fits the
     * template duration. For example, with duration 5000, visible 3000, animation 1000 and delay
     * 2500, the sum 5500 exceeds 5000, so the delay becomes 2000.
     */
    private void clickEditTime() {
        rcvEditText.setVisibility(GONE);
        binding.layoutSettingTimeDelay.setVisibility(VISIBLE);
        MojooTextView currentTextV = this.mojooTextView;
        int timeAnim = Math.max(currentTextV.getTimeVisible(), currentTextV.getTimeAnimation());
        if (currentTextV.getTimeDelay() + timeAnim > templateView.getDuration()) {
            currentTextV.setTimeDelay(templateView.getDuration() - timeAnim);
        }
        setTextTimeDelay(currentTextV.getTimeDelay());
        MojooTextView mojooTextView = this.mojooTextView;
        if (mojooTextView != null) {
            setTextTimeDelay(mojooTextView.getTimeDelay());
            // Posted to the message queue, so the slider is set up after the layout made VISIBLE
            // above has been processed. It reads mojooTextView when the posted task runs.
            binding.layoutSettingTimeDelay.post(() -> {
                binding.timeDelayTextSeekBar.setup(templateView.getDuration(), this.mojooTextView.getTimeDelay());
                binding.timeDelayTextSeekBar.updateDurationAnimation(timeAnim);
            });
        }
    }

    /**
     * Milliseconds are shown as seconds with one decimal in Locale.US, so 1500 becomes "1.5". That
     * string is the single argument to the resource's format string.
     */
    private void setTextTimeDelay(long timeDelay) {
        String s = getContext().getString(R.string.delay_textxxxxxx);
        String delay = String.format(s, String.format(Locale.US, "%.1f", ((float) timeDelay / 1000)));
        binding.tvTimeDelay.setText(delay);
    }

    /**
     * Closes any open tool by resetting checkEdit and hiding the slider area, then notifies
     * mOnBackToMain. With isDefault false and an adapter id of 7, checkEdit is set to 5 instead of
     * -1, and the toolbar highlight is cleared only when isDefault is true.
     */
    public void setDefault(Boolean isDefault) {
        if (!isInit) return;
        checkEdit = -1;
        if (!isDefault && itemEditAdapter.getId() == 7) {
            checkEdit = 5;
        }
        csSeekbar.setVisibility(GONE);

        if (mOnBackToMain != null) {
            mOnBackToMain.onDefaultSelect(isDefault);
        }
        if (isDefault) {
            itemEditAdapter.setDefault();
        }
    }

    /**
     * Only stored here and returned by getList.
     */
    public void setList(List<String> listConvert) {
        mList = listConvert;
    }

    /**
     * Must be called before the color tool can open, since both color paths return while listColor
     * is null.
     */
    public void setListColor(List<String> listColor, List<BrandKit> listBk) {
        this.listColor = listColor;
        this.mListBrandkit = listBk;
    }

    /**
     * Sets the text color with alpha, the view alpha and the current-color value, then
     * recalculates the gap. A null view is ignored.
     */
    public void colorSelect(int color, int alpha, MojooTextView selectTextView) {
        if (!isInit) return;
        if (selectTextView != null) {
            selectTextView.setEditElement(true);
            selectTextView.setTextColor(color, alpha);
            selectTextView.setAlpha(alpha);
            selectTextView.setTextCurrentColor(color);
            selectTextView.calculateGap();
        }
    }

    /**
     * Same as setEditIsPost, but the toolbar is rebuilt with fromAdd false and isNoAdd becomes
     * false.
     */
    public void setEditIsAdd(Boolean post) {
        if (!isInit) return;
        isPost = post;
        itemEditAdapter.setDefault();
        if (getCurrentMojooView() != null && getCurrentMojooView() instanceof MojooTextView) {
            setListEditText(post, false, ((MojooTextView) getCurrentMojooView()).getGravityTextView());
        } else {
            setListEditText(post, false, Gravity.CENTER);
        }
        isNoAdd = false;
    }

    /**
     * The item list comes from TypeEdit.typeEditText2 for the given mode and gravity, replacing
     * the adapter's current list.
     */
    public void setListEditText(boolean isPost, boolean fromAdd, int gravity) {
        itemEditAdapter.setListTypeEdit(TypeEdit.INSTANCE.typeEditText2(getContext(), fromAdd, gravity));
    }

    /**
     * Ignored before init, so the back handler must be registered after init.
     */
    public void setOnBackToMain(OnBackToMain mOnBackToMain) {
        if (!isInit) return;
        this.mOnBackToMain = mOnBackToMain;
    }

    /**
     * When the right margin is 0, it sets negative right and bottom margins equal to the view's
     * width and height before the typeface changes. Any RuntimeException from applying the font is
     * discarded, so the caller gets no error. The cast requires RelativeLayout params.
     */
    public void setSelectFont(String font, MojooTextView selectTextView) {
        if (!isInit) return;
        if (selectTextView == null) return;
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) selectTextView.getLayoutParams();
        if (layoutParams1 != null && layoutParams1.rightMargin == 0) {
            layoutParams1.rightMargin = -selectTextView.getWidth();
            layoutParams1.bottomMargin = -selectTextView.getHeight();
            selectTextView.setLayoutParams(layoutParams1);
        }
        try {
            selectTextView.setEditElement(true);
            selectTextView.setTypeface(font, -1, getContext());
            selectTextView.setSetTypeFace(true);
            selectTextView.calculateGap();
        } catch (RuntimeException runtimeException) {
        }
    }

    /**
     * Scales the bitmap to 1.2 times the view size, with each side at least 1 because
     * createScaledBitmap rejects 0. For example, a 200×80 view gives 240×96. The text color is
     * then set to -1, which is opaque white, with alpha 255.
     */
    public void setImageText(Bitmap bitmap, String uri) {
        BaseMojooView baseView = this.mojooTextView;
        if (baseView != null) {
            baseView.setEditElement(true);
            float scale = 1.2f;
            Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, (int) (baseView.getWidth() * scale) == 0 ? 1 : (int) (baseView.getWidth() * scale), (int) (baseView.getHeight() * scale) == 0 ? 1 : (int) (baseView.getHeight() * scale), true);
            mojooTextView.setBitmapText(bitmap1);
            mojooTextView.setTextColor(-1, 255);
            mojooTextView.setUriImageText(uri);
        }
    }

    /**
     * Reads the stop color and stores positionT before the color list is checked, so positionT
     * changes even when the sheet cannot open. The reused sheet's callback writes to whatever
     * positionT holds when the user confirms.
     */
    private void editColorGradient(int position) {
        if (mojooTextView == null) return;
        int colorView = mojooTextView.getListColorGradient().get(position);
        positionT = position;
        if (listColor == null) return;
        if (mSheetColor2 == null) {
            mSheetColor2 = new BottomSheetColor(getContext(), colorView, listColor, false, new BottomSheetColor.OnBottomSheetSelectListener() {
                @Override
                public void addColor(String colorHex, int color) {
                }

                @Override
                public void onClickOk(int color, int alpha, int position) {
                    setColorGradientText(color);
                }
            });
            mSheetColor2.setColorSelect(colorView);
        } else {
            mSheetColor2.setColorSelect(colorView);
        }
        // Preselects the color of the stop being edited.
        mSheetColor2.updateColor(mojooTextView.getListColorGradient().get(positionT));
        if (mListBrandkit != null) {
            mSheetColor2.setListBk((ArrayList<BrandKit>) mListBrandkit);
        }
        mSheetColor2.show();
    }

    /**
     * Only the slider area is hidden; checkEdit and the toolbar highlight are unchanged.
     */
    public void setVisibleToTimeLineView() {
        if (!isInit) return;
        csSeekbar.setVisibility(GONE);

    }

    /**
     * A non-null sbSize shows that init has run. The tools are reset and the size slider is
     * hidden.
     */
    public void goneSeekBar() {
        if (sbSize != null) {
            setDefault(true);
            csSeekbar.setVisibility(GONE);
            sbSize.setVisibility(GONE);
        }
    }

    public List<String> getList() {
        return mList;
    }

    /**
     * The super call comes first, so visibility changes even before init. On VISIBLE, the current
     * template view is cached if it is text, and the delay label and last recorded textSize are
     * shown. Otherwise the previous cached view stays.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (!isInit) return;
        rcvEditText.setVisibility(View.GONE);
        if (visibility == VISIBLE) {
            if (getCurrentMojooView() instanceof MojooTextView) {
                this.mojooTextView = (MojooTextView) getCurrentMojooView();
                setTextTimeDelay(mojooTextView.getTimeDelay());
                String s = textSize + " ";
                sizeTextView.setText(s);
            }
        }
    }

    /**
     * Works before init, needing only templateView. A selected view that is not text leaves the
     * previous cached text view in place.
     */
    public void setCurrentText(long objectKey) {
        if (templateView == null) return;
        templateView.setCurrentMojooViewById(objectKey);
        if (templateView.getCurrentMojooView() instanceof MojooTextView) {
            this.mojooTextView = (MojooTextView) templateView.getCurrentMojooView();
        }
    }

    public void setTextSize(int textSize, MojooTextView currentT) {
        if (!isInit) return;
        currentT.setEditElement(true);
        currentT.setTextSize(textSize, false);
        currentT.refreshPathBound1();
        currentT.calculateGap();
        templateView.setUpParamText(currentT);
    }

    public void setShadow(float shadow, MojooTextView currentT) {
        if (!isInit) return;
        currentT.setEditElement(true);
        currentT.setShadow(shadow);
        currentT.calculateGap();
    }

    /**
     * The back button notifies the handler and hides the slider area, while checkEdit keeps its
     * value.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == backBtn) {
                if (mOnBackToMain != null) {
                    mOnBackToMain.onBackToMain();
                }
                csSeekbar.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Assigned only through setOnBackToMain after init; a null value skips the notifications.
     */
    private OnBackToMain mOnBackToMain;

    /**
     * Only user drags are applied, so the setProgress done while opening the tool does not write
     * back to the view. Progress is used as the size directly.
     */
    private final SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                if (mojooTextView != null) {
                    textSize = progress;
                    setTextSize(textSize, mojooTextView);
                    String s = textSize + " ";
                    sizeTextView.setText(s);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * Progress 150 becomes line spacing 1.5, which is applied and shown as "1.5".
     */
    private final SeekBar.OnSeekBarChangeListener onSbChangeSpacingListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                if (mojooTextView != null) {
                    lineSpacing = progress / 100.f;
                    setLineSpacing(lineSpacing, mojooTextView);
                    String f = String.format("%.1f", lineSpacing);
                    sizeTextView.setText(f);
                }

            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
    /**
     * Progress 40 becomes shadow 0.4. Progress 0 gives 0 in both branches.
     */
    private final SeekBar.OnSeekBarChangeListener onSbChangeShadowListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                if (mojooTextView != null) {
                    if (progress != 0) {
                        shadow = progress / 100.f;
                    } else shadow = 0;
                    setShadow(shadow, mojooTextView);
                    String f = String.format("%.1f", shadow);
                    sizeTextView.setText(f);
                }

            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
    /**
     * Stores the previous text, sets the trimmed input and lets the template update the view's
     * parameters. A NewTyperText animation is stopped. The listener receives the untrimmed input,
     * so "  Hi " shows as "Hi" but is reported as "  Hi ".
     */
    private final OnDialogEditTextListener onDialogEditTextListener = new OnDialogEditTextListener() {
        @Override
        public void onDone(String s) {
            MojooTextView mojooTextViewL = mojooTextView;
            if (mojooTextViewL != null) {
                oldText = mojooTextViewL.getText();
                mojooTextViewL.setEditElement(true);
                mojooTextViewL.setText(s.trim(), true);
                templateView.setUpParamText(mojooTextViewL);
                if (mojooTextViewL.getAnimate() != null) {
                    if (mojooTextViewL.getAnimate() instanceof NewTyperText) {
                        mojooTextViewL.stopAnimation();
                    }
                }
            }
            if (onEditTextViewListener != null && mojooTextViewL != null) {
                onEditTextViewListener.onDone(mojooTextViewL.getIdView(), oldText, s);
            }
        }
    };


    /**
     * Must be set before toolbar taps, since the tool branches call it directly; only the dialog
     * result checks it for null.
     */
    private OnEditTextViewListener onEditTextViewListener;

    public void setOnEditTextViewListener(OnEditTextViewListener onEditTextViewListener) {
        this.onEditTextViewListener = onEditTextViewListener;
    }

    /**
     * Events the host handles: dialog results, deletion, the color sheet opening, image text,
     * slider tools and font selection.
     */
    public interface OnEditTextViewListener {
        void onDone(Long idView, String oldText, String newText);

        void onDeleteTextView();

        void onOpenColorSheet();

        void onChangeImageText();

        void onEditWithSb();

        void onEditFont();
    }

    /**
     * Must be called before init, which reads the template's current view.
     */
    public void setTemplateView(TemplateView templateView) {
        this.templateView = templateView;

    }

    public static void onColorDialogDismiss(DialogInterface dialog) {
    }

    /**
     * User drags update the label and the view's delay, cast to int milliseconds. The template's
     * duration is recalculated once on release, not on each step.
     */
    private final OnSeekBarChangeListener onSeekBarDelayTextChangeListener = new OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(long milisecond, boolean fromUser) {
            if (fromUser) {
                setTextTimeDelay(milisecond);
                if (mojooTextView != null) {
                    mojooTextView.setTimeDelay((int) milisecond);
                }
            }
        }

        @Override
        public void onStartTrackingTouch() {

        }

        @Override
        public void onStopTrackingTouch() {
            templateView.calculateDuration(false);
        }
    };
    /**
     * Color entries handed to both color sheets; null until setListColor.
     */
    private List<String> listColor;
    private List<String> mList;
    /**
     * Brand kits for the color sheets; cast to ArrayList whenever a sheet opens.
     */
    private List<BrandKit> mListBrandkit;

    /**
     * Static entry point to the gradient-stop editor for a given stop index.
     */
    public static void editColorGradientAt(EditTextView view, int position) {
        view.editColorGradient(position);
    }
}
