/*
 * Lists brand-kit entries, either colours or logos, in one RecyclerView. The "TYPE_BK" integer
 * argument picks the kind: 0 for colours, 1 for logos, 0 when absent. initView sets the kind,
 * builds the matching adapter with a delete callback, sets the title and asks the view model to
 * load that kind. observerData then observes the matching LiveData; each delivered list is
 * reversed, toggles the empty-state text and goes to the adapter.
 */
package com.dalvenix.mojoo.ui.main.see_all_brandkit;

import android.os.Bundle;
import android.view.View;

import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.data.model.BrandKit;
import com.dalvenix.mojoo.databinding.FragmentSeeAllBrandKitBinding;
import com.dalvenix.mojoo.ui.adapter.BrandKitLogoAdapter;
import com.dalvenix.mojoo.ui.adapter.SeeAllColorAdapter;
import com.dalvenix.mojoo.ui.base.BaseBindingFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SeeAllBrandKitFragment extends BaseBindingFragment<FragmentSeeAllBrandKitBinding, SeeAllBrandKitViewModel> {
    private SeeAllColorAdapter mSeeAllColorAdapter;

    private BrandKitLogoAdapter mSeeAllLogoAdapter;
    /**
     * 0 selects colours and 1 selects logos; any other value leaves the list with no adapter and
     * nothing observed.
     */
    private int type =0;

    @Override
    public Class<SeeAllBrandKitViewModel> getViewModel() {
        return SeeAllBrandKitViewModel.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_see_all_brand_kit;
    }

    @Override
    public void observerData() {
        // Reads type and the LiveData field that initView sets, so it needs initView to have run
        // first.
        if (type == 0){
            viewModel.mListColorBrandKit.observe(getViewLifecycleOwner(), listBrandKit -> {
                handleColorList(listBrandKit);
            });
        }else if (type == 1){
            viewModel.mListLogoBrandKit.observe(getViewLifecycleOwner(), this::handleLogoList);
        }
    }

    @Override
    public void onCreatedView(View view, Bundle savedInstanceState) {
        initView();
        onClick();
    }

    @Override
    public void onPermissionGranted() {

    }

    private void initView(){
        if (getArguments() != null){
            // getInt returns 0 when the key is absent, so a missing argument gives the colour
            // list.
            type = getArguments().getInt("TYPE_BK");
        }
        if (type == 0){
            // A delete callback from the adapter goes straight to the view model; the list updates
            // only through the observed LiveData.
            mSeeAllColorAdapter = new SeeAllColorAdapter(listBrandKit -> {
                deleteColorKit(listBrandKit);
            });
            binding.llHeader.tvTitle.setText(getString(R.string.mms_color));
            binding.rvBrandK.setAdapter(mSeeAllColorAdapter);
            viewModel.getAllBrandKitColor();
        }else if (type ==1 ){
            mSeeAllLogoAdapter = new BrandKitLogoAdapter(brandKit -> {
                deleteLogoKit(brandKit);
            },requireContext());
            binding.llHeader.tvTitle.setText(getString(R.string.logo));
            binding.rvBrandK.setAdapter(mSeeAllLogoAdapter);
            // Switches the logo adapter into its see-all mode, since the same adapter class is
            // built here with a delete callback and context.
            mSeeAllLogoAdapter.setSeeAll(true);
            viewModel.getAllBrandKitLogo();
        }
    }

    private void onClick(){
        binding.llHeader.ivBack.setOnClickListener(this::handleBackClicked);
    }


    private void deleteColorKit(BrandKit brandKit){
        viewModel.deleteBrandKit(brandKit);
    }

    private void deleteLogoKit(BrandKit brandKit){
        viewModel.deleteBrandKit(brandKit);
    }

    private void handleColorList(List<BrandKit> listBrandKit) {
        if (listBrandKit != null) {
            // The list is reversed in place before display, so [A, B, C] is shown as [C, B, A].
            Collections.reverse(listBrandKit);
            checkVisibleTvLet(listBrandKit);
            // The cast needs the delivered list to be an ArrayList; any other List type throws
            // ClassCastException here.
            mSeeAllColorAdapter.setData((ArrayList<BrandKit>) listBrandKit);
        }}
    private void handleLogoList(List<BrandKit> listBrandKit) {
        if (listBrandKit != null) {
            Collections.reverse(listBrandKit);
            checkVisibleTvLet(listBrandKit);
            mSeeAllLogoAdapter.setList((ArrayList<BrandKit>) listBrandKit);
        }
    }

    private void handleBackClicked(View view) {
        requireActivity().onBackPressed();
    }

    private void checkVisibleTvLet( List<BrandKit> listBrandKit){
        // The empty-state text is shown only when the list has zero items and is hidden otherwise.
        if (listBrandKit.size() != 0){
            binding.tvLet.setVisibility(View.GONE);
        }else{
            binding.tvLet.setVisibility(View.VISIBLE);
        }
    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    public static void onColorListChanged(SeeAllBrandKitFragment fragment, List<BrandKit> listBrandKit) {
        // Passes the list through unchanged, so the same null check, reversal and cast apply.
        fragment.handleColorList(listBrandKit);
    }

    public static void onColorKitDelete(SeeAllBrandKitFragment fragment, BrandKit brandKit) {
        fragment.deleteColorKit(brandKit);
    }

    public static void onBackClicked(SeeAllBrandKitFragment fragment, View view) {
        fragment.handleBackClicked(view);
    }

    public static void onLogoKitDelete(SeeAllBrandKitFragment fragment, BrandKit brandKit) {
        fragment.deleteLogoKit(brandKit);
    }

    public static void onLogoListChanged(SeeAllBrandKitFragment fragment, List<BrandKit> listBrandKit) {
        fragment.handleLogoList(listBrandKit);
    }
}
