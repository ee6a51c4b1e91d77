/*
 * Lets the user pick a text style from a two-column grid, with pro styles locked behind a purchase
 * or a rewarded ad. When the view is created, the fragment sets up the header and asks the shared
 * MainViewModel for preview bitmaps. Once the bitmap list is delivered, styles are read from a
 * JSON asset, and each is marked unlocked if the user is pro or a TinyDB flag stored under its
 * type name is set. Tapping an unlocked style records it as the pending selection. A true
 * confirmation then sends a SELECT_TEXT_STYLE message through the view model and schedules a
 * delayed routine. Tapping a locked style opens a dialog whose listener starts a purchase or a
 * rewarded ad that persists the unlock.
 */
package com.dalvenix.mojoo.ui.main.select_text;

import app.callback.ClickListenerDispatcher;
import app.callback.FragmentObserverDispatcher;
import app.callback.ResultObserverDispatcher;

import app.runnables.RunnableRouter;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.Message;
import com.dalvenix.mojoo.common.models.TextStyleModel;
import com.dalvenix.mojoo.data.local.TinyDB;
import com.dalvenix.mojoo.databinding.FragmentSelectTextStylesBinding;
import com.dalvenix.mojoo.manager.AnalyticsManager;
import com.dalvenix.mojoo.ui.adapter.TextStyleAdapter;
import com.dalvenix.mojoo.ui.base.BaseBindingFragment;
import com.dalvenix.mojoo.ui.dialog.GetTextStyleProDialog;
import com.dalvenix.mojoo.ui.main.MainActivity;
import com.dalvenix.mojoo.ui.main.MainViewModel;
import com.dalvenix.mojoo.utils.MethodUtils;
import com.torvovex.trueads.multiads.MultiAdsControl;
import com.torvovex.trueads.multiads.RewardAdsListener;
import com.js.mojoanimate.utils.CommonMojo;
import com.js.mojoanimate.utils.TextStyle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectTextStylesFragment extends BaseBindingFragment<FragmentSelectTextStylesBinding, MainViewModel> {

    /**
     * Holds the style awaiting confirmation; it is cleared after its message is sent, so a
     * repeated true confirmation sends nothing.
     */
    private TextStyleModel textStyleModelSelected;
    private ArrayList<TextStyleModel> textStyleModels;
    private GetTextStyleProDialog getTextStyleProDialog;
    private TextStyleAdapter textStyleAdapter;
    private boolean isPurchase;
    /**
     * Stays -1 until a style is tapped; the reward callback indexes textStyleModels with it, so it
     * must still point at the tapped locked style when the reward arrives.
     */
    private int positionSelected = -1;
    private boolean isPostType = false;
    private TinyDB tinyDB;

    private final TextStyleAdapter.OnTextStyleSelectListener onTextStyleSelectListener = new TextStyleAdapter.OnTextStyleSelectListener() {
        @Override
        public void onTextStyleSelect(int position, TextStyleModel textStyleModel) {
            // Guards the getString and ad calls below, which need an attached fragment.
            if (!isAdded()) return;
            AnalyticsManager.getInstance().logEvent("text_style_" + textStyleModel.getTextStyle().toString(), null);
            positionSelected = position;
            // A style is usable if it is free, the user is pro, or it is a pro style already
            // unlocked; for example, a pro style that is not unlocked, with a non-pro user, falls
            // through to the pro dialog.
            if (!textStyleModel.isPro() || isPro || (textStyleModel.isPro() && textStyleModel.isPurchase())) {
                textStyleModelSelected = textStyleModel;
                if (isPro) {
                    nextAfterFullScreen();
                } else {
                    // onAdsRewarded sets timeShowReward to the current time, so a style just
                    // unlocked by a reward skips the extra full-screen ad; zero means an ad is
                    // shown first.
                    if (textStyleModel.getTimeShowReward() != 0) {
                        nextAfterFullScreen();
                    } else {
                        showAdsFull(getString(R.string.reward_ads));
                    }
                }
            } else {
                showTextStylePro(textStyleModel);
            }
        }
    };

    private final GetTextStyleProDialog.OnDialogGetTextStyleListener onDialogGetTextStyleListener = new DialogTextStyleListener(this);

    // Cầu nối tĩnh để các lớp dispatcher bên ngoài gọi vào fragment.
    public static void dispatchBackClick(SelectTextStylesFragment fragment, View view) {
        fragment.handleBackClick(view);
    }

    public static void dispatchSelectionConfirmed(SelectTextStylesFragment fragment, Boolean aBoolean) {
        fragment.onSelectionConfirmed(aBoolean);
    }

    public static void dispatchTextStylesLoaded(SelectTextStylesFragment fragment, List avils) {
        fragment.onTextStylesLoaded(avils);
    }

    public static void dispatchBackAfterAds(SelectTextStylesFragment fragment) {
        fragment.onBackAfterAds();
    }

    /**
     * Khởi tạo các thành phần cần thiết cho fragment.
     */
    private void init() {
        // Stays true while this view exists and is reset in onDestroyView.
        CommonMojo.checkRepeat = true;
        tinyDB = new TinyDB(getContext());
        // The style list is built only when the requested bitmap list arrives through
        // mListBitmapAvils, not here.
        mainViewModel.getListBitmapAvils(requireContext());
    }

    /**
     * Nạp dữ liệu kiểu chữ từ file JSON và chuẩn bị danh sách TextStyleModel.
     */
    private void initTextStyle() {
        // Each array entry needs type, reward and pro; type must name a TextStyle constant,
        // because valueOf throws IllegalArgumentException otherwise.
        String json = MethodUtils.loadJSONFromAsset(requireContext(), "template/text_style.json");
        // Malformed JSON stops parsing, and entries added before the bad one stay in the list.
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String type = jsonObject.getString("type");
                boolean reward = jsonObject.getBoolean("reward");
                boolean pro = jsonObject.getBoolean("pro");

                // The per-style flag is written by onAdsRewarded under the style's name, so a
                // rewarded unlock survives a reload of the list.
                if (!isPro && !tinyDB.getBoolean(type, false)) {
                    // Nếu không phải trạng thái Pro và chưa có quyền truy cập
                    textStyleModels.add(new TextStyleModel(TextStyle.valueOf(type), reward, pro, false));
                } else {
                    // Nếu là trạng thái Pro hoặc đã có quyền truy cập
                    textStyleModels.add(new TextStyleModel(TextStyle.valueOf(type), reward, pro, true));
                }
            }
        } catch (JSONException ignored) {}
    }

    /**
     * Khởi tạo giao diện người dùng cho fragment.
     */
    private void initView() {
        // Thiết lập header với tiêu đề và nút quay lại
        binding.llHeader.tvTitle.setText(R.string.select_text_fonts);
        binding.llHeader.ivBack.setImageResource(R.drawable.ic_back);
        // The dispatcher receives this fragment and selector 1 instead of a lambda.
        binding.llHeader.ivBack.setOnClickListener(new ClickListenerDispatcher(SelectTextStylesFragment.this, 1));
    }

    /**
     * Xử lý sự kiện khi người dùng nhấn nút "Back".
     * @param view Đối tượng View được nhấn.
     */
    private void handleBackClick(View view) {
        requireActivity().onBackPressed();
    }

    /**
     * Quay lại màn hình trước nếu fragment vẫn còn được gắn.
     */
    private void onBackAfterAds() {
        // The delayed call can run after the fragment is detached, and requireActivity would then
        // throw.
        if (isAdded())
            requireActivity().onBackPressed();
    }

    /**
     * Xử lý sự kiện khi kiểu chữ được chọn.
     * @param aBoolean Kết quả của sự kiện.
     */
    private void onSelectionConfirmed(Boolean aBoolean) {
        // Proceeds only when the Boolean is true and a style is pending.
        if (aBoolean && textStyleModelSelected != null) {
            if (isAdded()) {
                Message messageBuilder = new Message("SELECT_TEXT_STYLE");
                messageBuilder.setTypeText(String.valueOf(textStyleModelSelected.getTextStyle()));
                messageBuilder.setPurchase(isPurchase);

                // setValue must run on the main thread, unlike the postValue used in
                // nextAfterFullScreen.
                mainViewModel.addTextLiveEvent.setValue(messageBuilder);
                textStyleModelSelected = null;
                // Resets the shared showAds flag so it no longer holds true once the style has
                // been sent.
                mainViewModel.showAds.setValue(false);

                // The Handler uses the current thread's looper and runs RunnableRouter with code 0
                // after 200 ms.
                new Handler().postDelayed(new RunnableRouter(SelectTextStylesFragment.this, 0), 200);
            }
        }
    }

    /**
     * Xử lý logic khi danh sách bitmap được tải về.
     * @param avils Danh sách bitmap khả dụng.
     */
    private void onTextStylesLoaded(List avils) {
        // A fresh list is built on each delivery, so a repeated bitmap emission does not duplicate
        // entries.
        textStyleModels = new ArrayList<>();
        initTextStyle();

        binding.rvTextStyle.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // isPostType comes from the fragment arguments and is read before this list is built.
        textStyleAdapter = new TextStyleAdapter(getContext(), textStyleModels, onTextStyleSelectListener, avils, isPostType);
        binding.rvTextStyle.setAdapter(textStyleAdapter);
    }

    /**
     * Hiển thị hộp thoại Pro cho kiểu chữ.
     * @param textStyleModel Đối tượng TextStyleModel đại diện cho kiểu chữ.
     */
    private void showTextStylePro(TextStyleModel textStyleModel) {
        // A new dialog is built each time, and the field keeps it so the listener can dismiss it
        // later.
        getTextStyleProDialog = new GetTextStyleProDialog(requireActivity());
        getTextStyleProDialog.setOnDialogGetTextStyleListener(onDialogGetTextStyleListener);
        getTextStyleProDialog.show(textStyleModel, (AppCompatActivity) requireActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_text_styles;
    }

    @Override
    public Class<MainViewModel> getViewModel() {
        return MainViewModel.class;
    }

    @Override
    public void nextAfterFullScreen() {
        super.nextAfterFullScreen();
        // postValue sets showAds to true after the base class has done its full-screen handling,
        // and is correct from any thread.
        mainViewModel.showAds.postValue(true);
    }

    @Override
    public void observerData() {
        // Observers are bound to the view lifecycle, so they stop before the binding goes away.
        mainViewModel.showAds.observe(getViewLifecycleOwner(), new ResultObserverDispatcher(this, 1));
        mainViewModel.mListBitmapAvils.observe(getViewLifecycleOwner(), new FragmentObserverDispatcher(this, 1));
    }

    @Override
    public void onCreatedView(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The flag defaults to false when the key is missing or there are no arguments.
            isPostType = requireArguments().getBoolean("HAS_POST_TYPE_TEMPLATE");
        }
        // initView runs before init, so the header is set before the bitmap request starts.
        initView();
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CommonMojo.checkRepeat = false;
    }

    @Override
    public void onPermissionGranted() {

    }

    /**
     * Gọi phương thức cập nhật khi chuyển đổi trạng thái trở thành chế độ Pro.
     * @param isBecoming Trạng thái trở thành chế độ Pro.
     */
    @Override
    public void updateWhenBecomePro(boolean isBecoming) {
        // textStyleModels and the adapter are created together when bitmaps load, so a null list
        // means there is nothing to rebuild yet. Otherwise the list is rebuilt with the new pro
        // status.
        if (textStyleModels != null) {
            textStyleModels.clear();
            initTextStyle();
            textStyleAdapter.setTextStyleModels(textStyleModels);
        }
        super.updateWhenBecomePro(isBecoming);
    }

    /**
     * Static nested listener that reaches the fragment's private state through an explicit
     * reference.
     */
    public static final class DialogTextStyleListener implements GetTextStyleProDialog.OnDialogGetTextStyleListener {

        public final SelectTextStylesFragment fragment;

        public DialogTextStyleListener(SelectTextStylesFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPurchasePro() {
            // Dismisses the pro dialog before the purchase dialog opens; the purchase dialog
            // appears only on a MainActivity host.
            fragment.getTextStyleProDialog.dismiss();
            if (fragment.isAdded() && fragment.requireActivity() instanceof MainActivity) {
                ((MainActivity) fragment.requireActivity()).showPurchaseDialogPro();
            }
        }

        @Override
        public void onGetTextStyleFree() {
            if (!fragment.isAdded()) return;
            // The showAdsFull flag stays true while the reward ad is up and is cleared when the ad
            // fails to show or closes.
            App.getInstance().showAdsFull = true;
            MultiAdsControl.INSTANCE.showReward(fragment.requireActivity(), fragment.getString(R.string.reward_text_style), new RewardAdsCallback(this));
        }

        public static final class RewardAdsCallback implements RewardAdsListener {

            public final DialogTextStyleListener listener;

            public RewardAdsCallback(DialogTextStyleListener listener) {
                this.listener = listener;
            }

            @Override
            public void onRewardAdsShowFailed(int screenCurrent) {
                App.getInstance().showAdsFull = false;
            }

            @Override
            public void onRewardAdsClicked(int screenCurrent) {

            }

            @Override
            public void onPrepareShowRewardAds(int screenCurrent) {

            }

            @Override
            public void onAdsRewarded(int screenCurrent, @Nullable MaxReward reward, int position) {
                // Persists the unlock under the style's name, marks the model purchased, stamps
                // the reward time, and refreshes the adapter so the tile shows unlocked at once.
                listener.fragment.tinyDB.putBoolean(listener.fragment.textStyleModels.get(listener.fragment.positionSelected).getTextStyle().toString(), true);
                listener.fragment.textStyleModels.get(listener.fragment.positionSelected).setPurchase(true);
                listener.fragment.textStyleModels.get(listener.fragment.positionSelected).setTimeShowReward(System.currentTimeMillis());
                listener.fragment.textStyleAdapter.setTextStyleModels(listener.fragment.textStyleModels);
            }

            @Override
            public void onRewardAdsClose(int screenCurrent) {
                App.getInstance().showAdsFull = false;
                // The dialog is dismissed on close whether or not a reward was granted.
                listener.fragment.getTextStyleProDialog.dismiss();
            }

            @Override
            public void onAdRevenuePaid(@NonNull MaxAd ad) {

            }
        }
    }

}
