/*
 * Shows the user's saved brand kit colors and logos and lets them add or remove entries.
 * onCreatedView sets the header and asks the view model for both kit lists (type 0 for colors,
 * type 1 for logos). It then wires clicks, loads the palette for the color picker and builds the
 * two adapters. observerData binds the two lists to the adapters and count labels. Adding a color
 * goes through a BottomSheetColor that rejects empty or duplicate content before insertion; adding
 * a logo, or receiving a "SELECT_LOGO" EventBus message, navigates to another screen.
 */
package com.dalvenix.mojoo.ui.main.brandkit;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.Message;
import com.dalvenix.mojoo.data.model.BrandKit;
import com.dalvenix.mojoo.databinding.FragmentBrandKitBinding;
import com.dalvenix.mojoo.ui.adapter.BrandKitColorAdapter;
import com.dalvenix.mojoo.ui.adapter.BrandKitLogoAdapter;
import com.dalvenix.mojoo.ui.base.BaseBindingFragment;
import com.dalvenix.mojoo.ui.dialog.BottomSheetColor;
import com.dalvenix.mojoo.utils.PermissionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrandKitFragment extends BaseBindingFragment<FragmentBrandKitBinding, BrandKitViewModel> {
    /**
     * Palette offered in the color picker; it stays null until the view model's palette load
     * succeeds, and the add-color button does nothing until then.
     */
    private List<String> listColor;
    /**
     * Created on the first add-color click and reused afterwards, so the palette and listener
     * captured then stay in effect.
     */
    private BottomSheetColor mBottomSheetColor;
    private BrandKitColorAdapter colorAdapter;
    private BrandKitLogoAdapter logoAdapter;
    /**
     * Latest color kit list shown, used by the duplicate check when adding a color.
     */
    private List<BrandKit> listBrandKit = new ArrayList<>();
    /**
     * Outcome of the duplicate scan: insertion happens only while this is true, and the scan sets
     * it false only when an existing kit has the same content.
     */
    private boolean check = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_brand_kit;
    }

    @Override
    public Class<BrandKitViewModel> getViewModel() {
        return BrandKitViewModel.class;
    }

    @Override
    public void onCreatedView(View view, Bundle savedInstanceState) {
        initView();
        onClick();
        getListColor();
        initRecycleView();
    }

    private void initRecycleView() {
        // Each adapter callback passes the tapped kit straight to the view model for deletion.
        colorAdapter = new BrandKitColorAdapter(item -> {
            onColorKitDelete(item);
        });
        binding.rvColor.setAdapter(colorAdapter);

        logoAdapter = new BrandKitLogoAdapter(listLogo -> {
            onLogoKitDelete(listLogo);
        },requireContext());
        binding.rvLogo.setAdapter(logoAdapter);
        logoAdapter.setSeeAll(false);
    }

    private void getListColor() {
        viewModel.getListColor();
        // Observer is tied to this fragment's view lifecycle.
        viewModel.listColor.observe(getViewLifecycleOwner(), colorList -> {
            listColor = colorList;
            } );
    }

    private void initView() {
        binding.llHeader.tvTitle.setText(getString(2132017310));
        // These calls assign the LiveData fields that observerData observes; those fields are null
        // until then, so both calls must run before observerData.
        viewModel.getAllBrandKit(0);
        viewModel.getAllBrandKit(1);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void observerData() {
        viewModel.mListColorBrandKit.observe(getViewLifecycleOwner(), colorKits -> {
            showColorKits(colorKits);
        });
        viewModel.mListLogoBrandKit.observe(getViewLifecycleOwner(), logoKits -> {
            showLogoKits(logoKits);
        });
    }

    private void onClick() {
        binding.llHeader.ivBack.setOnClickListener(v -> handleBackPressed(v));
        binding.ivAddColor.setOnClickListener(v -> handleAddColorClick(v));
        binding.tvSeeAllColor.setOnClickListener(v -> openColorAll(v));
        binding.tvSeeAllLogo.setOnClickListener(v -> openLogoAll(v));
        binding.ivAddLogo.setOnClickListener(v -> handleAddLogoClick(v));
    }
    private void handleBackPressed(View v) {
        requireActivity().onBackPressed();
    }
    private void handleAddColorClick(View v) {
        // The picker needs the palette, so clicks before it has arrived are ignored.
        if (listColor != null) {
            // Reset because an empty kit list skips the scan below, which would otherwise leave a
            // false from an earlier rejected color.
            check = true;
            if (mBottomSheetColor == null) mBottomSheetColor =
                    new BottomSheetColor(
                            requireContext(), Color.parseColor("#828282"),
                            listColor, true, new BottomSheetColor.OnBottomSheetSelectListener() {
                        @Override
                        public void onClickOk(int x, int y, int colorPosition) {
                        }

                        @Override
                        public void addColor(String color,int alpha) {
                            // An empty color string shows a message and adds nothing.
                            if (Objects.equals(color, "")) {
                                Toast.makeText(requireContext(), 2132017679, Toast.LENGTH_SHORT).show();
                            } else {
                                BrandKit brandKit = new BrandKit();
                                brandKit.setType(0);
                                // Stored content is the picker's displayed color text, and the
                                // duplicate scan compares against that text.
                                brandKit.setContent(mBottomSheetColor.tvColor.getText().toString());
                                brandKit.setAlpha(alpha);
                                // Example: with kits "#FF0000" and "#00FF00", adding "#00FF00"
                                // matches the second entry, shows a message, sets check false and
                                // stops. Adding "#0000FF" leaves check true, so the kit is
                                // inserted and the sheet closed.
                                for (int i = 0; i < listBrandKit.size(); i++) {
                                    if (listBrandKit.get(i).getContent().equals(brandKit.getContent())){
                                        Toast.makeText(requireContext(), 2132017311, Toast.LENGTH_SHORT).show();
                                        check = false;
                                        break;
                                    }else {
                                        check = true;
                                    }
                                }
                                if (check){
                                    viewModel.insertBrandKit(brandKit);
                                    mBottomSheetColor.dismiss();
                                }
                            }
                        }
                    });
            mBottomSheetColor.show();
        }
    }
    private void openLogoAll(View v) {
        Bundle bundle = new Bundle();
        // TYPE_BK tells the shared all-items screen which kind to list: 1 for logos here, 0 for
        // colors in openColorAll; both go to the same destination.
        bundle.putInt("TYPE_BK",1);
        navigateScreen(bundle,R.id.all_logo);
    }
    private void openColorAll(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE_BK",0);
        navigateScreen(bundle,R.id.all_logo);
    }
    private void handleAddLogoClick(View v) {
        // Navigates only when checkAndRequestPermission returns true; otherwise nothing happens on
        // this click.
        if (PermissionHelper.INSTANCE.checkAndRequestPermission(requireActivity(), 2001)) {
            navigateScreen(null,R.id.action_brandFragment_to_apiServiceFragment);
        }
    }

    private void showColorKits(List<BrandKit> listBrandKit) {
        // Reverses the observed list in place, so both the count and the adapter use the reversed
        // order, and this same list becomes listBrandKit.
        Collections.reverse(listBrandKit);
        if (listBrandKit.isEmpty()){
            binding.rvColor.setVisibility(View.INVISIBLE);
            binding.tvContent1.setVisibility(View.VISIBLE);
            // An empty list hides the recycler with INVISIBLE, which keeps its space, shows the
            // placeholder and labels the count as (0); three kits would give the title followed by
            // " (3)".
            binding.tvColor.setText(getString(2132017356) +" ("+0+")");
        }else {
            binding.rvColor.setVisibility(View.VISIBLE);
            binding.tvContent1.setVisibility(View.GONE);
            binding.tvColor.setText(getString(2132017356) +" ("+listBrandKit.size()+")");
        }
        // The cast requires the observed list to be an ArrayList; any other List type throws
        // ClassCastException here.
        colorAdapter.setData((ArrayList<BrandKit>) listBrandKit);
        // Saved after display so later add-color attempts check duplicates against this list.
        this.listBrandKit = listBrandKit;
    }

    private void onColorKitDelete(BrandKit brandKit){
        viewModel.deleteBrandKit(brandKit);
    }
    private void onLogoKitDelete(BrandKit brandKit){
        viewModel.deleteBrandKit(brandKit);
    }
    private void showLogoKits(List<BrandKit> listBrandKit) {
        // Same reversal and empty handling as showColorKits, for the logo section; the logo list
        // is not kept in a field.
        Collections.reverse(listBrandKit);
        if (listBrandKit.isEmpty()){
            binding.rvLogo.setVisibility(View.INVISIBLE);
            binding.tvContent2.setVisibility(View.VISIBLE);
            binding.tvLogo.setText(getString(2132017690) + " ("+0+")");
        }else {
            binding.rvLogo.setVisibility(View.VISIBLE);
            binding.tvContent2.setVisibility(View.GONE);
            binding.tvLogo.setText(getString(2132017690) + " ("+listBrandKit.size()+")");
        }
        logoAdapter.setList((ArrayList<BrandKit>) listBrandKit);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so messages reach the fragment
        // over its whole lifetime, including while its view is destroyed.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message message) {
        if (message.getTypeMessage().equals("SELECT_LOGO")) {
            navigateScreen(null, R.id.action_brandFragment_to_apiServiceFragment);
        }
    }

    @Override
    public void onPermissionGranted() {

    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    public static void onSeeAllLogoClick(BrandKitFragment fragment, View v) {
        fragment.openLogoAll(v);
    }

    public static void onSeeAllColorClick(BrandKitFragment fragment, View v) {
        fragment.openColorAll(v);
    }

    public static void deleteColorKit(BrandKitFragment fragment, BrandKit brandKit) {
        fragment.onColorKitDelete(brandKit);
    }

    public static void onAddLogoClick(BrandKitFragment fragment, View v) {
        fragment.handleAddLogoClick(v);
    }

    public static void deleteLogoKit(BrandKitFragment fragment, BrandKit brandKit) {
        fragment.onLogoKitDelete(brandKit);
    }

    public static void onBackClick(BrandKitFragment fragment, View v) {
        fragment.handleBackPressed(v);
    }

    public static void showColorPicker(BrandKitFragment fragment, View v) {
        fragment.handleAddColorClick(v);
    }

    public static void updateColorList(BrandKitFragment fragment, List<BrandKit> listBrandKit) {
        fragment.showColorKits(listBrandKit);
    }

    public static void updateLogoList(BrandKitFragment fragment, List<BrandKit> listBrandKit) {
        fragment.showLogoKits(listBrandKit);
    }

    public static void setColorList(BrandKitFragment fragment, List<String> colorList) {
        // Sets the palette directly, bypassing the observer registered in getListColor.
        fragment.listColor = colorList;
    }
}
