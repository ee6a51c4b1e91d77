/*
 * Lists fonts with favourite marks and lets the user switch between all fonts and favourites. All
 * fonts come from the fonts asset folder when the view is created. Favourites arrive through the
 * view model's LiveData, and each update rebuilds fontsF and listSelect, the paths the adapter
 * marks as favourite. The check flag records which tab is showing, so a favourites update redraws
 * the list only when that tab is visible. Adapter callbacks store or remove favourites through the
 * view model and post the chosen font to the shared main view model.
 */
package com.dalvenix.mojoo.ui.main.font;

import app.callback.ScreenClickRouter;

import app.observers.ObserverRouter;
import app.observers.ClickDispatcher;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.model.FontModel;
import com.dalvenix.mojoo.databinding.FragmentFontBinding;
import com.dalvenix.mojoo.ui.adapter.FontSelectAdapter;
import com.dalvenix.mojoo.ui.base.BaseBindingFragment;
import com.dalvenix.mojoo.ui.main.sticker.IndexedClickListener;
import com.dalvenix.mojoo.utils.MethodUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FontFragment extends BaseBindingFragment<FragmentFontBinding, FontViewModel>{

    /**
     * Created in onCreatedView and null before that.
     */
    private FontSelectAdapter mFontSelectAdapter;
    /**
     * Favourite fonts from the latest LiveData update, keeping the typefaces of the previous
     * entries with the same paths.
     */
    private final ArrayList<FontModel> fontsF = new ArrayList<>();
    /**
     * Fonts loaded from assets, shown by the all-fonts tab.
     */
    private final ArrayList<FontModel> fonts = new ArrayList<>();
    /**
     * True while the favourites tab is shown; handleFontsObserved reads it to decide whether to
     * redraw the list.
     */
    private boolean check = false;
    /**
     * Paths of the favourite fonts, which the adapter uses to mark entries in either tab.
     */
    private final ArrayList<String> listSelect = new ArrayList<>();

    // CẦU NỐI ĐỂ CÁC LISTENER/RUNNABLE/OBSERVER BÊN NGOÀI GỌI VÀO FRAGMENT
    public static void dispatchShowAll(FontFragment fragment, View view) {
        fragment.handleShowAll(view);
    }

    public static void dispatchRefreshListSelect(FontFragment fragment) {
        fragment.handleRefreshListSelect();
    }

    public static void dispatchFontsObserved(FontFragment fragment, List list) {
        fragment.handleFontsObserved(list);
    }

    public static void dispatchShowFavorites(FontFragment fragment, View view) {
        fragment.handleShowFavorites(view);
    }

    public static void dispatchIgnoreClick(View view) {
        handleIgnoreClick(view);
    }

    // DONE: HIỆN TẤT CẢ CÁC FONT
    private void handleShowAll(View view) {
        // Hides the empty-state views the favourites tab may have shown, swaps which of vSticker
        // and vLogo is visible, and reloads all fonts with the current favourite marks.
        binding.viewClick.setVisibility(View.GONE);
        binding.tvNoData.setVisibility(View.GONE);
        binding.vSticker.setVisibility(View.VISIBLE);
        binding.vLogo.setVisibility(View.INVISIBLE);
        mFontSelectAdapter.setListFont(fonts);
        mFontSelectAdapter.setListSelect(listSelect);
        check = false;
    }

    // DONE: HIỆN TẤT CẢ FONT YÊU THÍCH
    private void handleShowFavorites(View view) {
        binding.vSticker.setVisibility(View.INVISIBLE);
        binding.vLogo.setVisibility(View.VISIBLE);
        mFontSelectAdapter.setListFont(fontsF);
        // An empty favourites list shows viewClick and the no-data text; otherwise both are
        // hidden.
        if (fontsF.isEmpty()) {
            binding.viewClick.setVisibility(View.VISIBLE);
            binding.tvNoData.setVisibility(View.VISIBLE);
        } else {
            binding.viewClick.setVisibility(View.GONE);
            binding.tvNoData.setVisibility(View.GONE);
        }
        check = true;
    }

    /**
     * Does nothing; dispatchIgnoreClick leads here.
     */
    private static void handleIgnoreClick(View view) {
    }

    // DONE: LÀM MỚI DANH SÁCH FONT YÊU THÍCH ĐÃ CHỌN
    private void handleRefreshListSelect() {
        // Runs from a post on rvFont, which may come after the fragment is detached, so the
        // adapter is updated only while it is still added.
        if (isAdded()) {
            mFontSelectAdapter.setListSelect(listSelect);
        }
    }

    // DONE: SET UP SỰ KIỆN
    private void onClick() {
        binding.tvAll.setOnClickListener(new ScreenClickRouter(this, 17));
        binding.tvFavorite.setOnClickListener(new ClickDispatcher(this, 22));
        binding.viewClick.setOnClickListener(new IndexedClickListener(1));

    }

    private void handleFontsObserved(@NonNull List<FontModel> fonts) {
        // XÓA FONT MADELYN-REGULAR
        Iterator<FontModel> iterator = fonts.iterator();
        while (iterator.hasNext()) {
            FontModel font = iterator.next();
            if (font.getPath().contains("Madelyn-Regular")) {
                iterator.remove();
            }
        }

        // SYNC CÁC FONT
        for (FontModel f : fontsF) {
            for (FontModel font : fonts) {
                if (font.getPath().equals(f.getPath())) {
                    font.setTypeface(f.getTypeface());
                }
            }
        }

        // THIẾT LẬP
        fontsF.clear();
        fontsF.addAll(fonts);
        setListSelect(fonts);
        // The list is redrawn only when the favourites tab is showing. Otherwise the new marks
        // still reach the all-fonts list through setListSelect.
        if (check) {

            if (fonts.isEmpty()) {
                binding.viewClick.setVisibility(View.VISIBLE);
                binding.tvNoData.setVisibility(View.VISIBLE);
            } else {
                binding.viewClick.setVisibility(View.GONE);
                binding.tvNoData.setVisibility(View.GONE);
            }
            mFontSelectAdapter.setListFont(fontsF);
        }

    }

    // DONE: LẤY DANH SÁCH ĐƯỜNG DẪN FONT ĐÃ CHỌN
    private void setListSelect(@NonNull List<FontModel> fontModelList) {
        // Rebuilds the paths in list order, so duplicates stay duplicated. The adapter is updated
        // in a later post on rvFont, not here.
        listSelect.clear();
        for (int i = 0; i < fontModelList.size(); i++) {
            listSelect.add(fontModelList.get(i).getPath());
        }
        binding.rvFont.post(() -> dispatchRefreshListSelect(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_font;
    }

    @Override
    public Class<FontViewModel> getViewModel() {
        return FontViewModel.class;
    }

    @Override
    public void onPermissionGranted() {

    }

    @Override
    public void observerData() {
        // Tied to the view lifecycle, so the observer stops when the view is destroyed.
        viewModel.getAllFont().observe(getViewLifecycleOwner(), new ObserverRouter(this, 6));
    }

    @Override
    public void onCreatedView(View view, Bundle savedInstanceState) {
        onClick();
        viewModel.getAllFont();
        // Loads fonts from the assets folder named fonts; the adapter shows this full list until
        // the favourites tab is chosen.
        fonts.addAll(MethodUtils.getFontModelFromAssets(requireContext(),"fonts"));
        mFontSelectAdapter = new FontSelectAdapter(requireContext(), new FontSelectAdapter.OnFontAdapterListener() {
            @Override
            public void onFavoriteSelect(@NonNull String font, boolean select) {
                // Selecting stores a new favourite FontModel for the path, and deselecting deletes
                // by path. The adapter is not changed here; the marks update when the observed
                // favourites change.
                if (select) {
                    viewModel.insertFontFavorite(new FontModel(font, true));
                } else {
                    viewModel.deleteFontById(font);
                }
            }

            @Override
            public void onFontSelect(@NonNull String font) {
                // postValue hands the font to observers on a later main-thread pass; if several
                // are posted before then, only the last is delivered.
                mainViewModel.fontSelect.postValue(font);
            }
        });

        mFontSelectAdapter.setListFont(fonts);
        binding.rvFont.setAdapter(mFontSelectAdapter);
    }
}
