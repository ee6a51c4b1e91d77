/*
 * A bottom-bar editor panel for the text item currently selected in a TemplateView. It inflates
 * its action row and routes taps through one click listener. Depending on the tap, it shows a font
 * list, a color list, a size seek bar or a time-delay panel, or it aligns, duplicates or re-edits
 * the text in a dialog. Every change is written straight into the shared MojooTextView, which is
 * picked up in setVisibility(VISIBLE) and refreshed after each edit. A context-registered
 * broadcast receiver keeps the size controls in sync with size changes made elsewhere, and the
 * window attach/detach callbacks register and unregister it.
 */
package com.dalvenix.mojoo.ui.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.ui.adapter.ColorAdapter;
import com.dalvenix.mojoo.ui.adapter.ColorDialogAdapter;
import com.dalvenix.mojoo.ui.adapter.FontAdapter;
import com.js.mojoanimate.text.view.MojooTextView;
import com.js.seekbar.TimeDelayTextSeekBar;

import app.editor.core.feature.template.AddedTextRunnable;
import app.editor.core.feature.template.TemplateRefreshRunnable;
import app.editor.core.listener.TextEditListener;
import app.editor.core.ui.custom.ColorDialogCallback;
import app.editor.core.ui.custom.EditTextDismissListener;
import app.editor.core.ui.custom.RefreshTimeDelayRunnable;
import app.editor.core.ui.custom.ShowTimeDelayRunnable;
import app.editor.core.ui.custom.VisibleTimeDelayRunnable;
import app.editor.core.ui.dialog.ColorPickerDialog;
import app.editor.core.ui.dialog.EditTextDialog;
import app.editor.core.utils.ScreenUtils;
import app.library.animate.text.model.TextAnimate;
import app.library.seekbar.OnSeekBarChangeListener;
import common.util.asset.font.FontUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EditTextView extends LinearLayout {
    // Target of the color panel: text color or background color
    private final static int TYPE_EDIT_TEXT = 1;
    private final static int TYPE_HIGHLIGHT = 2;

    /**
     * Color strings handed to ColorPickerDialog when it is first created; it stays null until
     * setList is called, and the color click listener does nothing while it is null.
     */
    public List<String> list;
    public int currentPosColor = 0;
    /**
     * Name of the font shown as selected in the font list; an empty string makes indexOfFont
     * scroll to the first entry.
     */
    public String fontSelect = "";

    public ColorPickerDialog colorDialog;

    /**
     * Text size as shown in tvSize; the size seek bar stores it with an offset of 12, so the sizes
     * it covers run from 12 to 62.
     */
    public int textSize;
    //region Initial View
    public TextView tvTimeDelay, tvFontPreview, tvSize, tvAlign, tvTextStyle, tvEditText, tvTimer, tvTextFont, tvSizeLabel, tvTextColor, tvTextColor2, tvDuplicate;
    public ImageView imgAlign, imgTextStyle, imgEditText, imgTextColor, imgTextColor2, imgTimer, imgDuplicate;
    public LinearLayout actionEditText, actionTextStyle, actionEditFont, actionEditSize, actionEditColor1, actionEditColor2, actionEditTime, actionDuplicate, actionSetImage, actionAlign;
    public RecyclerView rcvEditText;
    public SeekBar seekBarTextSize;
    public TimeDelayTextSeekBar timeDelayTextSeekBar;
    public LinearLayout layoutSettingTimeDelay;
    //endregion

    public ColorAdapter colorAdapter;
    public FontAdapter fontAdapter;
    public EditTextDialog editTextDialog;
    public ArrayList<String> listFont;
    public MojooTextView mojooTextView;
    public TextSizeChangeReceiver textSizeChangeReceiver;
    public OnEditTextViewListener onEditTextViewListener;
    public TemplateView templateView;

    /**
     * Holds TYPE_EDIT_TEXT or TYPE_HIGHLIGHT once showColorPanel has run; applyColor reads it to
     * decide which property a picked color changes.
     */
    public int colorType;

    /**
     * Guards against registering the receiver twice, for example in initViews and again in
     * onAttachedToWindow, and against unregistering it twice.
     */
    private boolean receiverRegistered;

    /**
     * Only updates the delay label when the panel is visible and a text view is selected; the
     * seek-bar update is posted so it runs after the pending layout pass.
     */
    public void refreshTimeDelay() {
        if (getVisibility() == VISIBLE) {
            if (mojooTextView != null) {
                setTextTimeDelay(mojooTextView.getTimeDelay());
                timeDelayTextSeekBar.post(new RefreshTimeDelayRunnable(this));
            }
        }
    }

    /**
     * Shared by every action item; it first resets all icons and labels to white and then
     * highlights only the one that was tapped.
     */
    public final OnClickListener onClickListener = new OnClickListener() {
        public void onClick(View v) {
            resetIconColors();
            if (v == actionEditFont) {
                tvTextFont.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_select));
                tvFontPreview.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_select));
                // Reuses the single fontAdapter built in initViews and scrolls to the selected
                // font, or to position 0 when the font is unknown.
                rcvEditText.setAdapter(fontAdapter);
                fontAdapter.setFontSelected(fontSelect);
                rcvEditText.scrollToPosition(indexOfFont(fontSelect));
                layoutSettingTimeDelay.setVisibility(GONE);
                rcvEditText.setVisibility(VISIBLE);
                seekBarTextSize.setVisibility(GONE);
            } else if (v == actionEditSize) {
                tvSizeLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_select));
                tvSize.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_select));
                layoutSettingTimeDelay.setVisibility(GONE);
                rcvEditText.setVisibility(GONE);
                seekBarTextSize.setVisibility(VISIBLE);
                // Converts the stored size into seek-bar progress, for example a size of 32 gives
                // progress 20.
                seekBarTextSize.setProgress(textSize - 12);
            } else if (v == actionAlign) {
                imgAlign.setColorFilter(
                        ContextCompat.getColor(getContext(), R.color.color_text_select),
                        PorterDuff.Mode.SRC_IN
                );
                tvAlign.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_select));
                if (mojooTextView != null) {
                    // 8388627 = start|center_vertical, 17 = center, 8388629 = end|center_vertical
                    if (mojooTextView.isAlignLeftRightOnly()) {
                        if (mojooTextView.getGravityTextView() == 8388627) {
                            mojooTextView.setGravityTextView(8388629);
                            imgAlign.setImageResource(R.drawable.ic_align_right);
                        } else if (mojooTextView.getGravityTextView() == 8388629) {
                            mojooTextView.setGravityTextView(8388627);
                            imgAlign.setImageResource(R.drawable.ic_align_left);
                        }
                    } else {
                        if (mojooTextView.getGravityTextView() == 8388627) {
                            mojooTextView.setGravityTextView(17);
                            imgAlign.setImageResource(R.drawable.ic_align_center);
                        } else if (mojooTextView.getGravityTextView() == 17) {
                            mojooTextView.setGravityTextView(8388629);
                            imgAlign.setImageResource(R.drawable.ic_align_right);
                        } else if (mojooTextView.getGravityTextView() == 8388629) {
                            mojooTextView.setGravityTextView(8388627);
                            imgAlign.setImageResource(R.drawable.ic_align_left);
                        }
                    }
                    templateView.invalidate();
                    mojooTextView.refreshView();
                }
            } else if (v == actionEditColor1) {
                tvTextColor.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_select));
                imgTextColor.setColorFilter(
                        ContextCompat.getColor(getContext(), R.color.color_text_select),
                        PorterDuff.Mode.SRC_IN
                );
                showColorPanel(EditTextView.this, TYPE_EDIT_TEXT);
            } else if (v == actionEditColor2) {
                imgTextColor2.setColorFilter(
                        ContextCompat.getColor(getContext(), R.color.color_text_select),
                        PorterDuff.Mode.SRC_IN
                );
                tvTextColor2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_select));
                showColorPanel(EditTextView.this, TYPE_HIGHLIGHT);
            } else if (v == actionDuplicate) {
                imgDuplicate.setColorFilter(
                        ContextCompat.getColor(getContext(), R.color.color_text_select),
                        PorterDuff.Mode.SRC_IN
                );
                tvDuplicate.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_select));
                MojooTextView current = mojooTextView;
                if (current != null) {
                    // Copy the current text view into a new one, shifted by 50px
                    TemplateView parent = templateView;
                    MojooTextView newTextView = new MojooTextView(parent.getContext());
                    // The copy gets the parent's template and, below, its templateId, so it
                    // belongs to the same template as the original.
                    newTextView.setTemplate(parent.template);
                    TextAnimate animate = current.getAnimate();
                    String text = animate.getText();
                    String font = animate.font;
                    float size = animate.textSize;
                    int textColor = animate.getTextColor();
                    int backgroundColor = animate.backgroundColor;
                    int gravityTextView = current.getGravityTextView();
                    int moreWidthBound = current.getMoreWidthBound();
                    int moreHeightBound = current.getMoreHeightBound();
                    Bitmap bitmapText = animate.bitmapText;
                    // The animation is copied rather than shared, so later edits to the duplicate
                    // do not change the original's animation object.
                    TextAnimate animateCopy = animate.copy();
                    animateCopy.templateId = parent.templateId;
                    newTextView.setAnimate(animateCopy, false);
                    newTextView.setText(text, false);
                    // Fonts picked from the list are applied by name together with the saved
                    // style, and custom typefaces are applied by name alone.
                    if (!current.customTypeface) {
                        newTextView.setTypeface(font, animate.typefaceStyle, parent.getContext());
                    } else {
                        newTextView.setTypeface(font);
                    }
                    newTextView.setTextSize(size, true);
                    TextAnimate currentAnimate = current.textAnimate;
                    newTextView.setOval(currentAnimate != null ? currentAnimate.oval : false);
                    newTextView.setSetTypeFace(true);
                    newTextView.setWidthDefault(current.getWidthDefault());
                    newTextView.setHeightDefault(current.getHeightDefault());
                    newTextView.setTextColor(textColor, 255);
                    newTextView.setMoreWidthBound(moreWidthBound);
                    newTextView.setMoreHeightBound(moreHeightBound);
                    // The flag is set only for a non-zero background color, so a copy with a
                    // transparent background keeps the default behavior for that flag.
                    if (backgroundColor != 0) {
                        newTextView.setCanChangeBackgroundColor(true);
                    }
                    newTextView.setBackgroundColor(backgroundColor);
                    newTextView.setGravityTextView(gravityTextView);
                    if (bitmapText != null) {
                        newTextView.setBitmapText(bitmapText);
                    }
                    newTextView.refreshView();
                    newTextView.prepareView();
                    newTextView.setOnMojooViewActionListener(parent.onMojooViewActionListener);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Starts from the original's matrix and shifts it, so the copy keeps rotation
                    // and scale; updateMatrix must follow so the moved matrix takes effect.
                    newTextView.getMatrixBase().set(current.getMatrixBase());
                    newTextView.getMatrixBase().postTranslate(50.0f, 50.0f);
                    newTextView.updateMatrix();
                    // Posted before addView, so the runnable waits in the view's queue and runs
                    // only after the copy is attached to the layout.
                    newTextView.post(new AddedTextRunnable(parent, newTextView));
                    parent.layoutContent.addView(newTextView, params);
                    // Registering the copy in listMojooView alongside adding it to layoutContent
                    // keeps both collections in step for the refresh and layer update that follow.
                    parent.listMojooView.add(newTextView);
                    parent.post(new TemplateRefreshRunnable(parent));
                    parent.updateLayer();
                    parent.invalidate();
                }
            } else if (v == actionEditText) {
                showTextEditor();
            } else if (v == actionEditTime) {
                showTimeDelayPanel(EditTextView.this);
            } else if (v == actionTextStyle) {
                // The style and set-image actions are delegated to the host, so
                // setOnEditTextViewListener must be called before these items can be tapped.
                onEditTextViewListener.onTextStyleClick();
            } else if (v == actionSetImage) {
                onEditTextViewListener.onSetImageClick();
            }
        }
    };

    /**
     * Opens the full color picker when a swatch is tapped. The dialog is created once and reused,
     * and it needs both list and a selected text view.
     */
    public final ColorAdapter.ColorClickListener colorClickListener = new ColorAdapter.ColorClickListener() {
        public void onColorClick(int color) {
            if (list != null && mojooTextView != null) {
                if (colorDialog == null) {
                    colorDialog = new ColorPickerDialog(getContext(),
                            new ColorDialogCallback(EditTextView.this),
                            list,
                            mojooTextView.getTextColor());
                }

                // For gradient text the dialog starts from the tapped color with the adapter's
                // selection reset to 0. Otherwise it starts from the view's current text color and
                // its stored palette position.
                if (mojooTextView.isGradient()) {
                    LinearLayout layoutColor = colorDialog.layoutColor;
                    if (layoutColor != null) {
                        colorDialog.setColor(color, layoutColor);
                    }
                    ColorDialogAdapter adapter = colorDialog.colorDialogAdapter;
                    if (adapter != null) {
                        adapter.setId(0);
                    }
                } else {
                    int textColor = mojooTextView.getTextColor();
                    int posColor = mojooTextView.getPosColor();
                    LinearLayout layoutColor = colorDialog.layoutColor;
                    if (layoutColor != null) {
                        colorDialog.setColor(textColor, layoutColor);
                    }
                    ColorDialogAdapter adapter = colorDialog.colorDialogAdapter;
                    if (adapter != null) {
                        adapter.setId(posColor);
                    }
                }
                colorDialog.show();
            }
        }
    };
    public final FontAdapter.FontClickListener fontClickListener = new FontAdapter.FontClickListener() {
        public void onFontClick(View view, int pos) {
            if (fontAdapter != null && mojooTextView != null) {
                // Stores the chosen name in fontSelect and marks it in the adapter in one step,
                // then applies it to the text view; pos indexes listFont, which backs fontAdapter.
                fontAdapter.setFontSelected(fontSelect = listFont.get(pos));
                mojooTextView.setTypeface(fontSelect);
                mojooTextView.refreshView();
            }
        }
    };

    public final SeekBar.OnSeekBarChangeListener textSizeSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser && mojooTextView != null) {
                // Only user drags are applied, so programmatic setProgress calls do not resize the
                // text. Progress 20 becomes size 32, and the label shows "32 ".
                mojooTextView.setTextSize(textSize = progress + 12, false);
                mojooTextView.refreshView();
                tvSize.setText(textSize + " ");
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
    public final OnSeekBarChangeListener timeDelaySeekBarListener = new OnSeekBarChangeListener() {
    };
    /**
     * The dialog calls this on apply, and the new text replaces the text view's text through
     * setText with the true flag.
     */
    public final TextEditListener textEditListener = new TextEditListener() {
        @Override
        public void onApply(String text) {
            if (mojooTextView != null) {
                mojooTextView.setText(text, true);
            }
        }
    };

    public void setTemplateView(TemplateView view) {
        templateView = view;
    }

    public void setOnEditTextViewListener(OnEditTextViewListener l) {
        onEditTextViewListener = l;
    }

    public EditTextView(Context context) {
        super(context);
        initViews();
    }

    public EditTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public EditTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Shows the color list for the given target type. Plain text uses the color_text resource
     * palette, and gradient text gets a four-swatch list read from the view's gradient colors,
     * which must hold at least four entries.
     */
    public static void showColorPanel(EditTextView view, int type) {
        if (view.mojooTextView != null) {
            int[] array = view.getResources().getIntArray(R.array.color_text);
            boolean gradient = false;
            if (view.mojooTextView.isGradient()) {
                gradient = true;
                array = new int[4];
                for (int i = 0; i < 4; i++) {
                    array[i] = view.mojooTextView.getListColorGradient().get(i);
                }
            }
            // A new adapter is built on each call, so its gradient flag and colors always match
            // the text view as it is now.
            view.colorAdapter = new ColorAdapter(view.getContext(), array, view.colorClickListener, gradient);
            view.colorType = type;
            view.rcvEditText.setAdapter(view.colorAdapter);
            view.rcvEditText.setVisibility(VISIBLE);
            view.seekBarTextSize.setVisibility(GONE);
            view.layoutSettingTimeDelay.setVisibility(GONE);
        }
    }

    /**
     * Called with a picked color. Text color takes the given alpha, the background ignores alpha,
     * and any other colorType changes nothing but still refreshes the view.
     */
    public static void applyColor(EditTextView view, int color, int alpha) {
        MojooTextView textView = view.mojooTextView;
        if (textView != null) {
            if (view.colorType == TYPE_EDIT_TEXT) {
                textView.setTextColor(color, alpha);
            } else if (view.colorType == TYPE_HIGHLIGHT) {
                textView.setBackgroundColor(color);
            }
            view.mojooTextView.refreshView();
        }
    }

    public static void updateTimeDelayText(EditTextView view, long timeMillis) {
        view.setTextTimeDelay(timeMillis);
    }

    /**
     * Converts milliseconds to seconds with one decimal, for example 1500 becomes "1.5". Locale.US
     * keeps the decimal point a dot before the value is put into the time_delay string.
     */
    private void setTextTimeDelay(long timeMillis) {
        float time = (float) timeMillis / 1000;
        String timeDelay = String.format(Locale.US, "%.1f", time);
        String text = String.format(getContext().getString(R.string.time_delay), timeDelay);
        tvTimeDelay.setText(text);
    }

    /**
     * Highlights the timer item and swaps the other panels for the delay panel; the label and the
     * posted ShowTimeDelayRunnable are used only when a text view is selected.
     */
    public static void showTimeDelayPanel(EditTextView view) {
        view.imgTimer.setColorFilter(
                ContextCompat.getColor(view.getContext(), R.color.color_text_select),
                PorterDuff.Mode.SRC_IN
        );
        view.tvTimer.setTextColor(ContextCompat.getColor(view.getContext(), R.color.color_text_select));
        view.seekBarTextSize.setVisibility(GONE);
        view.rcvEditText.setVisibility(GONE);
        view.layoutSettingTimeDelay.setVisibility(VISIBLE);
        if (view.mojooTextView != null) {
            view.setTextTimeDelay(view.mojooTextView.getTimeDelay());
            view.layoutSettingTimeDelay.post(new ShowTimeDelayRunnable(view));
        }
    }

    /**
     * Sets every action label and icon back to white so that exactly one item shows the selection
     * color after a tap.
     */
    public void resetIconColors() {
        tvTextStyle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tvEditText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tvFontPreview.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tvTextFont.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tvSize.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tvSizeLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tvAlign.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tvTimer.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tvDuplicate.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tvTextColor.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tvTextColor2.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

        imgTextStyle.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.white),
                PorterDuff.Mode.SRC_IN
        );
        imgEditText.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.white),
                PorterDuff.Mode.SRC_IN
        );
        imgAlign.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.white),
                PorterDuff.Mode.SRC_IN
        );
        imgTextColor.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.white),
                PorterDuff.Mode.SRC_IN
        );
        imgTextColor2.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.white),
                PorterDuff.Mode.SRC_IN
        );

        imgTimer.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.white),
                PorterDuff.Mode.SRC_IN
        );

        imgDuplicate.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.white),
                PorterDuff.Mode.SRC_IN
        );
    }

    /**
     * Highlights the edit item and opens the text dialog. When a text view is selected, the dialog
     * is filled with its text, the cursor is put at the end and the soft keyboard is forced open.
     */
    public void showTextEditor() {
        imgEditText.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.color_text_select),
                PorterDuff.Mode.SRC_IN
        );
        tvEditText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_select));
        editTextDialog.show();
        if (mojooTextView != null) {
            EditTextDialog dialog = editTextDialog;
            String text = mojooTextView.getText();
            dialog.edtText.setText(text);
            dialog.edtText.requestFocus();
            dialog.edtText.setSelection(text.length());
            ((InputMethodManager) dialog.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Must run before any listener or panel method, because they all use the views and adapters
     * found here; it runs once from each constructor.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_edit_text, this, true);
        editTextDialog = new EditTextDialog(getContext());
        editTextDialog.listener = textEditListener;
        // The dismiss listener gets this view, so closing the dialog can report back to the panel.
        editTextDialog.setOnDismissListener(new EditTextDismissListener(this));

        rcvEditText = findViewById(R.id.rcvEditText);
        seekBarTextSize = findViewById(R.id.seekBarTextSize);
        timeDelayTextSeekBar = findViewById(R.id.timeDelayTextSeekBar);
        layoutSettingTimeDelay = findViewById(R.id.layoutSettingTimeDelay);

        actionEditText = findViewById(R.id.actionEditText);
        actionTextStyle = findViewById(R.id.actionTextStyle);
        actionEditFont = findViewById(R.id.actionEditFont);
        actionEditSize = findViewById(R.id.actionEditSize);
        actionAlign = findViewById(R.id.actionAlign);
        actionEditTime = findViewById(R.id.actionEditTime);
        actionDuplicate = findViewById(R.id.actionDuplicate);
        actionSetImage = findViewById(R.id.actionSetImage);


        tvTimeDelay = findViewById(R.id.tvTimeDelay);
        tvFontPreview = findViewById(R.id.tvFontPreview);
        tvSize = findViewById(R.id.tvSize);
        imgAlign = findViewById(R.id.imgAlign);
        actionEditColor1 = findViewById(R.id.actionEditColor1);
        actionEditColor2 = findViewById(R.id.actionEditColor2);

        imgTextStyle = findViewById(R.id.img_text_style);
        imgEditText = findViewById(R.id.img_edittext);
        imgAlign = findViewById(R.id.imgAlign);
        imgTextColor = findViewById(R.id.img_text_color);
        imgTextColor2 = findViewById(R.id.img_text_color2);
        imgTimer = findViewById(R.id.img_timer);
        imgDuplicate = findViewById(R.id.img_duplicate);

        tvTextStyle = findViewById(R.id.tv_text_style);
        tvEditText = findViewById(R.id.tv_edittext);
        tvTextFont = findViewById(R.id.tv_text_font);
        tvSizeLabel = findViewById(R.id.tv_size_);
        tvAlign = findViewById(R.id.tv_align);
        tvTextColor = findViewById(R.id.tv_text_color);
        tvTextColor2 = findViewById(R.id.tv_text_color2);
        tvTimer = findViewById(R.id.tv_timer);
        tvDuplicate = findViewById(R.id.tv_duplicate);

        actionEditText.setOnClickListener(onClickListener);
        actionEditFont.setOnClickListener(onClickListener);
        actionEditSize.setOnClickListener(onClickListener);
        actionAlign.setOnClickListener(onClickListener);
        actionEditColor1.setOnClickListener(onClickListener);
        actionEditColor2.setOnClickListener(onClickListener);
        actionEditTime.setOnClickListener(onClickListener);
        actionDuplicate.setOnClickListener(onClickListener);
        actionTextStyle.setOnClickListener(onClickListener);
        actionSetImage.setOnClickListener(onClickListener);

        // Fit about 5.5 action items across the screen width
        LayoutParams params = (LayoutParams) actionEditText.getLayoutParams();
        params.width = (int) ((ScreenUtils.getScreenWidth(getContext())) / 5.5f);
        actionEditText.setLayoutParams(params);
        actionEditFont.setLayoutParams(params);
        actionEditSize.setLayoutParams(params);
        actionAlign.setLayoutParams(params);
        actionEditColor1.setLayoutParams(params);
        actionEditColor2.setLayoutParams(params);
        actionEditTime.setLayoutParams(params);
        actionDuplicate.setLayoutParams(params);

        timeDelayTextSeekBar.setOnSeekBarChangeListener(timeDelaySeekBarListener);
        // Max 50 with the +12 offset used by the size listener allows sizes from 12 to 62.
        seekBarTextSize.setMax(50);
        rcvEditText.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The font names come from the "fonts" asset folder; the same list backs both fontAdapter
        // and the font click positions.
        listFont = FontUtils.getFontName(getContext(), "fonts");
        fontAdapter = new FontAdapter(getContext(), listFont, fontClickListener);
        seekBarTextSize.setOnSeekBarChangeListener(textSizeSeekBarListener);
        textSizeChangeReceiver = new TextSizeChangeReceiver();
        IntentFilter filter = new IntentFilter("action_text_size_change");
        // The receiver is registered on the context, not on this view, so it stays active until
        // onViewRemoved or detaching from the window unregisters it.
        getContext().registerReceiver(textSizeChangeReceiver, filter);
        receiverRegistered = true;
    }

    /**
     * Only unregisters while the flag is set, which keeps repeated calls from onViewRemoved and
     * onDetachedFromWindow from unregistering twice.
     */
    private void unregisterTextSizeReceiver() {
        if (receiverRegistered) {
            getContext().unregisterReceiver(textSizeChangeReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers the receiver again when the view is attached after a detach, since detaching
        // unregistered it.
        if (!receiverRegistered) {
            getContext().registerReceiver(textSizeChangeReceiver, new IntentFilter("action_text_size_change"));
            receiverRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        unregisterTextSizeReceiver();
        super.onDetachedFromWindow();
    }

    public int getCurrentPosColor() {
        return currentPosColor;
    }

    /**
     * Returns the position of the font in listFont, or 0 for an empty name or a name not in the
     * list; for example an unknown font scrolls the list to its first entry.
     */
    public final int indexOfFont(String font) {
        if (font.equals("")) {
            return 0;
        }

        for (int i = 0; i < listFont.size(); i++) {
            if (font.equals(listFont.get(i))) {
                return i;
            }
        }

        return 0;
    }

    public String getFontSelect() {
        return fontSelect;
    }

    public List<String> getList() {
        return list;
    }

    /**
     * Also moves the highlight in the color adapter when a color panel has already been built.
     */
    public void setCurrentPosColor(int currentPosColor) {
        this.currentPosColor = currentPosColor;
        if (colorAdapter != null) {
            colorAdapter.setId(currentPosColor);
        }
    }

    /**
     * Keeps the adapter's highlight in step with the stored name whenever the adapter exists.
     */
    public void setFontSelect(String fontSelect) {
        this.fontSelect = fontSelect;
        if (fontAdapter != null) {
            fontAdapter.setFontSelected(fontSelect);
        }
    }

    /**
     * Scales the bitmap to 1.2 times the text view's current size, for example 200x100 becomes
     * 240x120, so the text view must already be laid out with a non-zero size. The text color is
     * then set to opaque white.
     */
    public void setImageText(Bitmap bitmap) {
        if (mojooTextView != null) {
            Bitmap bm = Bitmap.createScaledBitmap(
                    bitmap,
                    (int) (mojooTextView.getWidth() * 1.2f),
                    (int) (mojooTextView.getHeight() * 1.2f),
                    true
            );
            mojooTextView.setBitmapText(bm);
            mojooTextView.setTextColor(Color.WHITE, 255);
        }
    }

    public void setList(List<String> mWEList) {
        list = mWEList;
    }

    /**
     * Every call hides the list and the size bar. Showing the panel loads the current template
     * item, which requires setTemplateView first and a MojooTextView as the current item, and then
     * syncs the delay, font, size, alignment icon and set-image item from it.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        rcvEditText.setVisibility(GONE);
        seekBarTextSize.setVisibility(GONE);
        if (visibility == VISIBLE) {
            mojooTextView = (MojooTextView) templateView.getCurrentMojooView();
            setTextTimeDelay(mojooTextView.getTimeDelay());
            fontSelect = mojooTextView.getFont();
            textSize = (int) mojooTextView.getTextSize();

            tvSize.setText(textSize + " ");
            if (mojooTextView != null) {
                if (mojooTextView.getGravityTextView() == 8388627) {
                    imgAlign.setImageResource(R.drawable.ic_align_left);
                } else if (mojooTextView.getGravityTextView() == 17) {
                    imgAlign.setImageResource(R.drawable.ic_align_center);
                } else if (mojooTextView.getGravityTextView() == 8388629) {
                    imgAlign.setImageResource(R.drawable.ic_align_right);
                }
            }
            TextAnimate textAnimate = mojooTextView.textAnimate;
            // The set-image action is offered only when the item's animation allows an image; a
            // missing animation counts as not allowed.
            boolean checkOval = textAnimate != null ? textAnimate.canSetImage : false;

            if (checkOval) {
                actionSetImage.setVisibility(View.VISIBLE);
            } else {
                actionSetImage.setVisibility(View.GONE);
            }

            seekBarTextSize.setProgress(textSize);
            rcvEditText.setAdapter(fontAdapter);
            fontAdapter.setFontSelected(fontSelect);
            rcvEditText.scrollToPosition(indexOfFont(fontSelect));
            // The time-delay layout work is posted so it runs after the visibility change has been
            // laid out.
            layoutSettingTimeDelay.post(new VisibleTimeDelayRunnable(this));
        }
    }

    @Override
    public void onViewRemoved(View child) {
        // The receiver registered in initViews is unregistered here or when detached.
        unregisterTextSizeReceiver();
        super.onViewRemoved(child);
    }

    /**
     * Updates the stored size, the seek bar and the size label from a text_size_change broadcast.
     * The float extra defaults to 0 and is truncated, so 24.7 becomes 24 with progress 12.
     */
    public class TextSizeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            float newSize = intent.getFloatExtra("text_size_change", 0);
            EditTextView.this.textSize = (int) newSize;
            seekBarTextSize.setProgress(textSize - 12);
            String size = textSize + " " + getResources().getString(R.string.pt);
            tvSize.setText(size);
        }
    }

    /**
     * Implemented by the host for the two actions this panel does not handle itself: text style
     * and setting an image.
     */
    public interface OnEditTextViewListener {
        void onTextStyleClick();

        void onSetImageClick();
    }
}
