/*
 * Shows one template, decoded from JSON in the shared view model's list, inside a TemplateView
 * sized to the requested format and scaled to fit its container. Sizes come from the arguments
 * built by newIns. On screens under 1920 pixels tall the width is fixed at 720 and the height
 * follows the aspect ratio. Sizes are only known after layout, so the fit-and-center steps
 * (resetScale, setUpTl, scaleView) are posted to the view's message queue. The public methods do
 * nothing, or return 0 or null, until onCreatedView sets isCreatedView.
 */
package com.dalvenix.mojoo.ui.main.itemdetailtemplate;

import android.os.Bundle;
import android.view.View;

import com.dalvenix.mojoo.data.model.Template;
import com.dalvenix.mojoo.databinding.FragmentItemDetailTemplateBinding;
import com.dalvenix.mojoo.feature.template.TemplateView;
import com.dalvenix.mojoo.ui.base.BaseBindingFragment;
import com.dalvenix.mojoo.utils.Utils;
import com.google.gson.Gson;

import java.util.List;

public class ItemDetailTemplateFragment
        extends BaseBindingFragment<FragmentItemDetailTemplateBinding, ItemDetailTemplateViewModel> {
    /**
     * Set in onCreatedView; the public methods check it, so callers can use the fragment before
     * its view exists.
     */
    private boolean isCreatedView = false;
    private final Gson mGson = new Gson();
    private Template mTemplate;
    /**
     * Target template size in pixels. Both start at 1, so the divisions in setUpTl have a non-zero
     * divisor before the arguments are read.
     */
    private int widthTemplate = 1;
    private int heightTemplate = 1;
    /**
     * Fit scale computed by setUpTl and applied by scaleView.
     */
    private float zoomScale = 1;
    private String type = "";
    /**
     * Pixels subtracted from the container height in setUpTl, with half of it also taken off the
     * vertical offset in scaleView; resetScaleSize sets it back to 0.
     */
    private int add = 0;

    /**
     * onCreatedView reads back the width, height, position and type stored here.
     */
    public static ItemDetailTemplateFragment newIns(int width, int height, int currentPos, boolean isOriginal,
            float tlTemplate, String type) {
        ItemDetailTemplateFragment fragment = new ItemDetailTemplateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_WIDTH_TEMPLATE", width);
        bundle.putInt("KEY_HEIGHT_TEMPLATE", height);
        bundle.putBoolean("KEY_ORIGINAL_TEMPLATE", isOriginal);
        bundle.putFloat("KEY_TL_TEMPLATE", tlTemplate);
        bundle.putInt("CURRENT_POS_TEMPLATE", currentPos);
        bundle.putString("TYPE_EDIT_DESIGN", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean needToKeepView() {
        return true;
    }

    @Override
    public void onCreatedView(View view, Bundle savedInstanceState) {
        this.isCreatedView = true;

        // Without arguments, no template is decoded and neither initView nor setUpLayout runs.
        if (getArguments() != null) {
            int requestWidth = requireArguments().getInt("KEY_WIDTH_TEMPLATE", 1);
            int requestHeight = requireArguments().getInt("KEY_HEIGHT_TEMPLATE", 1);
            type = requireArguments().getString("TYPE_EDIT_DESIGN", "");
            // Smaller screens render the template 720 wide, keeping its aspect ratio and an even height
            if (Utils.getScreenHeight(requireContext()) < 1920) {
                widthTemplate = 720;
                // Example: a 720x721 request gives 720*721/720 = 721, which is odd, so the height
                // becomes 722.
                heightTemplate = (int) (widthTemplate * requestHeight * 1.0f / requestWidth);
                if (heightTemplate % 2 != 0) heightTemplate += 1;
            } else {
                widthTemplate = requestWidth;
                heightTemplate = requestHeight;
            }

            int currentPosTemplate = requireArguments().getInt("CURRENT_POS_TEMPLATE", 0);
            // The list holds JSON strings. An empty list or an out-of-range position leaves
            // mTemplate null, and that null is still passed to setTemplate.
            List<String> template = this.mainViewModel.listTemplateNavigate.getValue();
            if (template != null && !template.isEmpty()) {
                if (currentPosTemplate < template.size()) {
                    String s = template.get(currentPosTemplate);
                    mTemplate = mGson.fromJson(s, Template.class);
                }
            }

            initView();
            setUpLayout();
        }
    }

    private void initView() {
        // The exact pixel size is set first, and the body is posted so setTemplate runs on a later
        // main-thread pass, after the size change is requested.
        binding.templateViews.getLayoutParams().width = widthTemplate;
        binding.templateViews.getLayoutParams().height = heightTemplate;
        binding.templateViews.requestLayout();
        binding.templateViews.post(this::initViewBody);
    }
    private void initViewBody() {
        // Skips the work if the fragment was detached before the posted task ran.
        if (isAdded()) {
            if (!type.isEmpty()) {
                // A non-empty type marks the view as opened from editing.
                binding.templateViews.setFromEdit(true);
            }
            binding.templateViews.setTemplate(false);
            binding.templateViews.setTemplate(
                    widthTemplate, heightTemplate, false, mTemplate, true, null
            );
        }
    }
    public void editText() {
    }

    public void formatView() {
        if (isCreatedView) {
            resetScale();
        }
    }

    public int getDuration() {
        if (isCreatedView) {
            return binding.templateViews.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public int getLayoutId() {
        return 2131558526;
    }

    public Template getMTemplate() {
        return mTemplate;
    }

    public TemplateView getTemplateView() {
        // Returns null until the view is created, so callers must check for it.
        if (isCreatedView) {
            return binding.templateViews;
        } else {
            return null;
        }
    }

    @Override
    public Class<ItemDetailTemplateViewModel> getViewModel() {
        return ItemDetailTemplateViewModel.class;
    }

    @Override
    public void observerData() {
    }

    @Override
    public void onPermissionGranted() {
    }


    public void resetScaleSize() {
        if (isCreatedView) {
            // Posted so the container and template sizes are read after any pending layout.
            binding.templateViews.post(this::resetScaleSizeBody);
        }
    }
    private void resetScaleSizeBody() {
        // Clearing the offset lets the template fit the full container height.
        add = 0;
        resetScale();
        setUpTl();
        scaleView(zoomScale);
    }

    public void resetScaleSizePages(int offset) {
        if (isCreatedView) {
            binding.templateViews.post(() ->resetScaleSizePagesBody(offset));
        }
    }
    private void resetScaleSizePagesBody(int offset) {
        add = offset;
        resetScale();
        setUpTl();
        scaleView(zoomScale);
    }

    public void scaleView(float scale) {
        // A scale above 3.4 is ignored, which leaves the previous scale and translation in place.
        if (isCreatedView && scale <= 3.4f) {
            binding.templateViews.setScaleX(scale);
            binding.templateViews.setScaleY(scale);

            int[] coordinatesRoot = new int[2];
            int[] coordinatesView = new int[2];

            binding.container.getLocationOnScreen(coordinatesRoot);
            binding.templateViews.getLocationOnScreen(coordinatesView);

            // Example at scale 1.0 with equal tops: container 1600 tall, view 1280, add 200 gives
            // deltaY = (1600 - 1280) / 2 + 0 - 100 = 60.
            int scaledHeight = (int) (binding.templateViews.getHeight() * scale);

            // Centers the scaled template vertically inside the container, leaving room for the offset
            float deltaY = (binding.container.getHeight() - scaledHeight) * 1.0f / 2
                    + (coordinatesRoot[1] - coordinatesView[1])
                    - add * 1.0f / 2;

            binding.templateViews.setTranslationY(deltaY);
        }
    }

    /**
     * Runs the same steps as resetScaleSizePages: it posts a refit that uses the given offset.
     */
    public void scaleWhenResize(int offset) {
        if (isCreatedView) {
            binding.templateViews.post( () ->scaleWhenResizeBody(offset));
        }
    }
    private void scaleWhenResizeBody(int offset) {
        add = offset;
        resetScale();
        setUpTl();
        scaleView(zoomScale);
    }

    public void setDuration(int duration) {
        if (isCreatedView) {
            binding.templateViews.setDuration(duration, false);
        }
    }

    /**
     * Recomputes the size with the same 720-wide rule as onCreatedView, resizes the view, then
     * posts a refit so it runs after the resize is requested.
     */
    public void updateFormatView(int width, int height, int format) {
        if (isCreatedView) {
            if (Utils.getScreenHeight(requireContext()) < 1920) {
                this.widthTemplate = 720;
                this.heightTemplate = (int) (widthTemplate * height * 1.0f / width);
                if (heightTemplate % 2 != 0) heightTemplate += 1;
            } else {
                this.widthTemplate = width;
                this.heightTemplate = height;
            }

            if (heightTemplate % 2 != 0) {
                heightTemplate += 1;
            }

            binding.templateViews.getLayoutParams().width = widthTemplate;
            binding.templateViews.getLayoutParams().height = heightTemplate;
            binding.templateViews.requestLayout();

            binding.templateViews.setupFormatView(widthTemplate, heightTemplate, format);
            binding.templateViews.post(this::updateFormatViewBody);
        }
    }
    /**
     * Skips the refit if the fragment was detached before the posted task ran.
     */
    private void updateFormatViewBody() {
        if (isAdded()) {
            resetScale();
            setUpTl();
            scaleView(zoomScale);
        }
    }

    /**
     * Restores the identity transform, so setUpTl and scaleView start from the unscaled layout.
     */
    private void resetScale() {
        if (isCreatedView) {
            binding.templateViews.setScaleX(1f);
            binding.templateViews.setScaleY(1f);
            binding.templateViews.setTranslationY(0f);
        }
    }

    private void setUpLayout() {
        // Posted on the container so its width and height are measured before the fit is computed.
        binding.container.post(this::setUpLayoutBody);
    }
    private void setUpLayoutBody() {
        if (isAdded()) {
            setUpTl();
            scaleView(zoomScale);
            // The template becomes visible only after its first fit.
            binding.templateViews.setVisibility(View.VISIBLE);
        }
    }

    private void setUpTl() {
        if (binding != null) {
            // Example: container 1080x1600, template 720x1280, add 0 gives min(1600/1280 = 1.25,
            // 1080/720 = 1.5) = 1.25, so the height limits the scale.
            float scaleWidth = binding.container.getWidth() * 1.0f / widthTemplate;
            float scaleHeight = (binding.container.getHeight() - add) * 1.0f / heightTemplate;
            zoomScale = Math.min(scaleHeight, scaleWidth);
        }
    }
}
