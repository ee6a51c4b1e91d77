/*
 * Builds a two-column grid of text animation styles read from a bundled JSON asset and previews a
 * chosen style in a dialog. init requests the list of bitmaps from the shared MainViewModel and
 * observes mListBitmapAvils. showTextStyles takes such a list, fills textStyleModels and attaches
 * the adapter. Each style's unlocked flag comes from the fragment's isPro state or a per-style
 * TinyDB entry, and updateWhenBecomePro rebuilds the list so those flags are recomputed after a
 * purchase.
 */
package com.dalvenix.mojoo.ui.main.select_text;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.databinding.FragmentSelectTextStyleBinding;
import com.dalvenix.mojoo.ui.adapter.TextStyleAdapter;
import com.dalvenix.mojoo.ui.base.BaseBindingFragment;
import com.dalvenix.mojoo.ui.main.MainViewModel;

import common.animate.text.JsTextAnimateFactory;
import common.animate.text.effect.base.JsTextAnimate;
import common.story.app.data.model.TextStyleModel;
import common.story.app.storage.prefs.TinyDB;
import common.story.app.ui.dialog.TextStyleProDialog;
import common.story.app.ui.screen.text.BackClickListener;
import common.story.app.ui.screen.text.BitmapAvailObserver;
import helper.asset.io.file.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectTextStyleFragment extends BaseBindingFragment<FragmentSelectTextStyleBinding, MainViewModel> {

    /**
     * -1 means no style has been selected yet.
     */
    public int positionSelected = -1;
    public TextStyleProDialog getTextStyleProDialog;
    public TinyDB tinyDB;
    public ArrayList<TextStyleModel> textStyleModels;
    public TextStyleAdapter textStyleAdapter;
    public boolean isPurchase;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_text_style;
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
        init();
    }

    private void init() {
        tinyDB = new TinyDB(getContext());

        // Starts loading the bitmap list; results arrive through mListBitmapAvils, which is
        // observed on the next line.
        mainViewModel.getListBitmapAvils(requireContext());

        // Observing with the view lifecycle owner stops delivery once the view is destroyed.
        mainViewModel.mListBitmapAvils.observe(getViewLifecycleOwner(), new BitmapAvailObserver(this));
    }

    private void findViews() {
        binding.actionBack.setOnClickListener(new BackClickListener(this));
    }

    /**
     * The model list is replaced and refilled on every call, so a repeated call builds a fresh
     * adapter instead of adding to the old one.
     */
    public void showTextStyles(List bitmapAvailList) {
        textStyleModels = new ArrayList<>();
        findViews();
        initTextStyle();

        binding.rcvTextStyle.setLayoutManager(new GridLayoutManager(getContext(), 2));
        textStyleAdapter = new TextStyleAdapter(getContext(), textStyleModels, onTextStyleSelectListener, bitmapAvailList);
        binding.rcvTextStyle.setAdapter(textStyleAdapter);
    }

    private final TextStyleAdapter.TextStyleSelectListener onTextStyleSelectListener = new TextStyleAdapter.TextStyleSelectListener() {

    };

    /**
     * Each call builds a new dialog; the pro badge is shown only when the model is marked pro, and
     * the preview animation starts after the dialog is shown.
     */
    public final void showTextStylePro(TextStyleModel textStyleModel) {
        getTextStyleProDialog = new TextStyleProDialog(requireActivity());
        getTextStyleProDialog.listener = onDialogGetTextStyleListener;
        getTextStyleProDialog.show();

        if (textStyleModel.isPro)
            getTextStyleProDialog.proView.setVisibility(View.VISIBLE);
        else
            getTextStyleProDialog.proView.setVisibility(View.GONE);

        JsTextAnimate jsTextAnimate = JsTextAnimateFactory.getInstance().createTextAnimate(textStyleModel.textStyle, getTextStyleProDialog.getContext(), 0, 0);
        getTextStyleProDialog.animateView.setJsTextAnimate(jsTextAnimate, true);
        getTextStyleProDialog.animateView.startAnimation();
    }

    private final TextStyleProDialog.OnGetTextStyleListener onDialogGetTextStyleListener = new TextStyleProDialog.OnGetTextStyleListener() {

    };

    @Override
    public void updateWhenBecomePro(boolean isPro) {
        // A null list means showTextStyles has not run yet, so there is neither a list nor an
        // adapter to refresh.
        if (textStyleModels != null) {
            // Clearing first is needed because initTextStyle appends; without it every style would
            // appear twice.
            textStyleModels.clear();
            initTextStyle();
            textStyleAdapter.setTextStyleModels(textStyleModels);
        }
        super.updateWhenBecomePro(isPro);
    }

    @Override
    public void onPermissionGranted() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only after showTextStyles has run, hence the null check.
        if (textStyleAdapter != null) textStyleAdapter.destroy();
    }

    private void initTextStyle() {
        // The asset is expected to hold a JSON array of objects, each with a string "type" and
        // boolean "reward" and "pro" keys.
        String data = Utils.loadJSONFromAsset(requireContext(), "template/text_style.json");

        try {
            // A JSONException on any entry ends the loop, and the models added before that entry
            // stay in the list.
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String style = jsonObject.getString("type");
                // this.isPro further down is the fragment's own field, not this local pro flag
                // from the JSON. For example, with this.isPro false and no TinyDB entry for style
                // X, the entry {"type": X, "reward": true, "pro": false} adds a model with
                // arguments (X, true, false, false).
                boolean isNewText = jsonObject.getBoolean("reward");
                boolean isPro = jsonObject.getBoolean("pro");

                // A style counts as unlocked for pro users or when stored as unlocked in TinyDB
                  if (!this.isPro && !tinyDB.getBoolean(style, false))
                    textStyleModels.add(new TextStyleModel(d.b.a.z.b.com$js$mojoanimate$utils$TextStyle$s$valueOf(style), isNewText, isPro, false));
                else textStyleModels.add(new TextStyleModel(d.b.a.z.b.com$js$mojoanimate$utils$TextStyle$s$valueOf(style), isNewText, isPro, true));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
