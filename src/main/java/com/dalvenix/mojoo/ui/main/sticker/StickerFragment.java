/*
 * Lets the user pick items to place on the page from three tabs: stickers (built-in or downloaded
 * packs), brand-kit logos, and GIFs from the Giphy API. Data arrives through LiveData on
 * StickerViewModel and is pushed into RecyclerView adapters. A pick goes back as a SELECT_STICKER
 * Message posted on mainViewModel.addStickerLiveEvent. A pack not yet on disk is downloaded as a
 * zip under filesDir/.mo_art/sticker, unzipped, and listed from its sticker subfolder, with
 * folder, unzipFile and currentSticker shared between the download call and its callback. GIFs are
 * paged by offset; a request id drops replies for a category no longer selected, and a chosen GIF
 * is split into frames whose first frame is sent.
 */
package com.dalvenix.mojoo.ui.main.sticker;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalvenix.mojoo.App;
import com.dalvenix.mojoo.R;
import com.dalvenix.mojoo.common.models.Message;
import com.dalvenix.mojoo.data.model.BrandKit;
import com.dalvenix.mojoo.data.model.sticker.Sticker;
import com.dalvenix.mojoo.data.network.InternetConnection;
import com.dalvenix.mojoo.databinding.FragmentStickerBinding;
import com.dalvenix.mojoo.interfaces.ResultDownload;
import com.dalvenix.mojoo.interfaces.StickerListener;
import com.dalvenix.mojoo.ui.adapter.GifAdapter;
import com.dalvenix.mojoo.ui.adapter.GifCategoryAdapter;
import com.dalvenix.mojoo.ui.adapter.LogoAdapter;
import com.dalvenix.mojoo.ui.adapter.StickerAdapter;
import com.dalvenix.mojoo.ui.adapter.StickerTitleAdapter;
import com.dalvenix.mojoo.ui.base.BaseBindingFragment;
import com.dalvenix.mojoo.utils.BitmapUtils;
import com.dalvenix.mojoo.utils.DeviceUtils;
import com.dalvenix.mojoo.utils.FileUtils;
import com.dalvenix.mojoo.utils.MethodUtils;
import com.dalvenix.mojoo.utils.PermissionHelper;
import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.core.models.enums.RatingType;
import com.giphy.sdk.core.network.response.ListMediaResponse;
import com.giphy.sdk.ui.GPHContentType;
import com.giphy.sdk.ui.GPHRequestType;
import com.giphy.sdk.ui.pagination.GPHContent;
import com.js.mojoanimate.image.view.OnLoadMediaListener;
import com.js.mojoanimate.utils.DecodeFrameGifFfmpeg;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class StickerFragment extends BaseBindingFragment<FragmentStickerBinding, StickerViewModel> {
    private LogoAdapter mLogoAdapter;
    private StickerAdapter stickerAdapter;
    private StickerTitleAdapter stickerTitleAdapter;
    /**
     * Reversed copy of the last brand-kit list, kept so refreshLogoList can show it again without
     * asking the view model.
     */
    private ArrayList<BrandKit> listLogo = new ArrayList<>();
    /**
     * Set by downloadSticker and read by resultDownload.success, so the success callback unzips
     * the same zip into a folder beside it.
     */
    private File folder, unzipFile;
    /**
     * Pack selected in the title bar, or null when the built-in "sticker" assets are shown; the
     * paths for download, unzip and listing are all built from its package name and id.
     */
    private Sticker currentSticker;
    /**
     * True from the start of a GIF request until onGifsLoaded runs; the scroll listener checks it
     * so one page is not requested twice while scrolling.
     */
    private boolean isLoading = false;
    private GifAdapter mGifAdapter;
    private GifCategoryAdapter mGifCategoryAdapter;
    /**
     * "Trending" is the only value that getGphContent maps to a trending request; any other value
     * is sent to Giphy as a search query.
     */
    private String currentGifCategory = "Trending";
    /**
     * All GIF pages loaded so far for the current category, in order; the full list is resubmitted
     * to the adapter after each page.
     */
    private final List<Media> listGifs = new ArrayList<>();
    /**
     * Number of GIFs already received, passed to Giphy as the start of the next page.
     */
    private int offset = 0;
    /**
     * Bumped on each category change; loadMoreData captures it so a late reply for an old category
     * is ignored.
     */
    private int gifRequestId = 0;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_sticker;
    }

    @Override
    public Class<StickerViewModel> getViewModel() {
        return StickerViewModel.class;
    }



    /**
     * Checks binding for null so a call that arrives while the fragment has no binding does
     * nothing.
     */
    public void goneGifProgress() {
        if (binding != null) {
            binding.llGif.rlProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void observerData() {
        mainViewModel.reLoadLogo.observe(getViewLifecycleOwner(), reLoad -> {
            refreshLogoList(reLoad);
        });

        viewModel.mListLogoBrandKit.observe(getViewLifecycleOwner(), this::setLogoList);
        viewModel.listSticker.observe(getViewLifecycleOwner(), this::showStickerTitles);
        viewModel.stickerAssetsLiveData.observe(getViewLifecycleOwner(), this::setStickerList);
        viewModel.pathStickers.observe(getViewLifecycleOwner(), this::updateStickerList);
        viewModel.loadUnzip.observe(getViewLifecycleOwner(), this::onStickerPathsReady);
    }

    @Override
    public void onCreatedView(View view, Bundle savedInstanceState) {
        onClick();
        viewModel.getAllBrandKitLogo();
        initAdapter();
        viewModel.getStickersCategoryByAPI();
        viewModel.getStickerAsset("sticker");
        // Registers the callback field with the view model before any download can start from the
        // Download button.
        viewModel.setResultDownload(resultDownload);
        // A non-null bundle means the fragment is being recreated; the main screen is then asked
        // to hide this panel.
        if (savedInstanceState != null) {
            mainViewModel.hideStickerFragment.setValue(true);
        }
    }


    private void onClick() {
        // Setting even a null listener makes a View clickable, so the container and the progress
        // overlay consume taps instead of letting them reach the views behind.
        binding.container.setOnClickListener(null);
        binding.tvSticker.setOnClickListener(this::showStickerTab);
        binding.llSticker.rlProgressBar.setOnClickListener(null);
        binding.tvLogos.setOnClickListener(this::showLogoTab);
        binding.tvGif.setOnClickListener(this::showGifTab);
        binding.llLogo.ivAdd.setOnClickListener(this::onAddLogoClick);
        binding.llSticker.tvDownload.setOnClickListener(this::onDownloadClick);
        binding.llSticker.view.setOnClickListener(StickerFragment::onEmptyClick);
        binding.llLogo.view.setOnClickListener(StickerFragment::ignoreClick);
        binding.llGif.btnLoadGif.setOnClickListener(this::retryLoadGif);
    }

    private void showStickerTab(View view) {
        setVisibility(binding.vSticker,binding.vLogo,binding.vGif, binding.llSticker.getRoot(),binding.llLogo.getRoot(),binding.llGif.getRoot());
    }

    private void showLogoTab(View view) {
        setVisibility(binding.vLogo,binding.vSticker,binding.vGif, binding.llLogo.getRoot(), binding.llSticker.getRoot(),binding.llGif.getRoot());
    }

    /**
     * The GIF adapters are created lazily, on the first opening of this tab, so no Giphy request
     * is made until the user asks for GIFs.
     */
    private void showGifTab(View view) {
        initGifAdapter();
        initGifCategoryAdapter();
        setVisibility(binding.vGif,binding.vLogo,binding.vSticker, binding.llGif.getRoot(), binding.llLogo.getRoot(), binding.llSticker.getRoot());
    }

    private void onAddLogoClick(View view) {
        if (checkAddLogoPermission()) {
            navigateScreen(null, R.id.screen_choose_logo);
        }
    }

    private void onDownloadClick(View view) {
        downloadSticker();
    }

    /**
     * vSelect and view are shown. The other indicators become INVISIBLE so they keep their space
     * in the tab bar, while the other two panels become GONE.
     */
    private void setVisibility(View vSelect, View v1, View v2, View view, View view1, View view2) {
        vSelect.setVisibility(View.VISIBLE);
        v1.setVisibility(View.INVISIBLE);
        v2.setVisibility(View.INVISIBLE);
        view.setVisibility(View.VISIBLE);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
    }

    private void setLogoList(List<BrandKit> listLogos) {
        // Reverses a copy of the incoming list, so the list held by the LiveData keeps its order.
        // The copy in listLogo is what refreshLogoList shows later.
        listLogos = new ArrayList<>(listLogos);
        Collections.reverse(listLogos);
        this.listLogo.clear();
        this.listLogo.addAll(listLogos);
        // The logo adapter only gets the list when read-media permission is granted; listLogo is
        // filled either way, so refreshLogoList can show it once permission is there.
        if (PermissionHelper.INSTANCE.checkPermissionReadMedia(requireActivity())) {
            mLogoAdapter.setList(listLogos);
        }
    }

    private void showStickerTitles(List<Sticker> listSticker) {
        // Replacing the list clears the highlight, so the selected pack's id is applied again
        // afterwards.
        stickerTitleAdapter.setList(listSticker);
        if (currentSticker != null) {
            stickerTitleAdapter.setId(currentSticker.getIdSticker());
        }
    }

    private void setStickerList(Object resource) {
        stickerAdapter.setList((List<String>) resource);
    }

    private void updateStickerList(Object resource) {
        stickerAdapter.setList((List<String>) resource);
    }

    /**
     * The resource value is not used; the listing is rebuilt from currentSticker. For a package
     * name "pack" with id 5, it reads filesDir/.mo_art/sticker/pack5/sticker, the folder the unzip
     * in resultDownload.success creates. With no current sticker, only the progress overlay is
     * hidden.
     */
    private void onStickerPathsReady(Object resource) {
        binding.llSticker.rlProgressBar.setVisibility(View.GONE);
        if (currentSticker != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(requireContext().getFilesDir().toString())
                    .append(File.separator)
                    .append(".mo_art/sticker")
                    .append(File.separator)
                    .append(currentSticker.getNamePackageSticker())
                    .append(currentSticker.getIdSticker())
                    .append(File.separator)
                    .append("sticker");
            List<String> listPaths = MethodUtils.getPathFromDir(builder.toString());
            stickerAdapter.setList(listPaths);
            // Swaps the thumbnail and Download button for the grid, as onClickApi does when the
            // folder already exists.
            binding.llSticker.rvSticker.setVisibility(View.VISIBLE);
            binding.llSticker.ivThumb.setVisibility(View.GONE);
            binding.llSticker.tvDownload.setVisibility(View.GONE);
            binding.llSticker.view.setVisibility(View.GONE);
            Toast.makeText(requireContext(), requireContext().getString(2132017443), Toast.LENGTH_SHORT).show();
        }
    }

    private void onLogoPathSelected(String path) {
        File file = new File(path);
        // Logos are checked for readability before being sent, since a logo file may be
        // unreadable; the toast shows instead of a path that cannot be opened.
        if (file.canRead()) {
            Message message = new Message("SELECT_STICKER");
            message.setPath(path);
            mainViewModel.addStickerLiveEvent.setValue(message);
        } else {
            Toast.makeText(requireContext(), getString(2132017772), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sticker paths come from the app's own assets or folders, so they are posted without the
     * readability check used for logos.
     */
    private void onStickerPathSelected(String path) {
        Message message = new Message("SELECT_STICKER");
        message.setPath(path);
        mainViewModel.addStickerLiveEvent.setValue(message);
    }

    private void downloadSticker() {
        // Without a connection, it shows a toast and returns before the progress overlay appears,
        // so the panel is not left in a loading state.
        if (!InternetConnection.checkConnection(requireContext())) {
            Toast.makeText(requireContext(), getResources().getText(2132018099), Toast.LENGTH_SHORT).show();
            return;
        }
        // The overlay stays up until error() or onStickerPathsReady hides it.
        binding.llSticker.rlProgressBar.setVisibility(View.VISIBLE);
        String rootDir = requireContext().getFilesDir().toString();
        folder = new File(rootDir + File.separator + ".mo_art/sticker");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        if (currentSticker != null) {
            // For package "pack" with id 5, the zip goes to .mo_art/sticker/pack5.zip and is later
            // unzipped into .mo_art/sticker/pack5.
            unzipFile = new File(folder.getPath() + File.separator + currentSticker.getNamePackageSticker() + currentSticker.getIdSticker() + ".zip");
            viewModel.downloadSticker(requireContext(), currentSticker, unzipFile);
        }
    }

    /**
     * Passed to the view model in onCreatedView; it runs after viewModel.downloadSticker finishes.
     */
    private final ResultDownload resultDownload = new ResultDownload() {
        @Override
        public void error() {
            Toast.makeText(requireContext(), getString(2132018099), Toast.LENGTH_SHORT).show();
            binding.llSticker.rlProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void success(int path, int sticker) {
            // folder is only set by downloadSticker, so a null value means no download was started
            // from this fragment.
            if (folder != null) {
                File folderZip = new File(folder.getPath() + File.separator + currentSticker.getNamePackageSticker() + currentSticker.getIdSticker());
                if (!folderZip.exists()) {
                    folderZip.mkdirs();
                }
                // Unzips beside the zip into a folder named after the pack. The loadUnzip LiveData
                // then reaches onStickerPathsReady, which lists the sticker subfolder. The
                // category list is then fetched again.
                viewModel.unzipSticker(unzipFile, folderZip);
                viewModel.getStickersCategoryByAPI();
            }
        }
    };


    private void initAdapter() {
        mLogoAdapter = new LogoAdapter(this::onLogoPathSelected, requireContext());
        binding.llLogo.rvLogo.setAdapter(mLogoAdapter);
        stickerAdapter = new StickerAdapter(this::onStickerPathSelected);
        binding.llSticker.rvSticker.setAdapter(stickerAdapter);

        // Selecting the default entry shows the built-in assets. Selecting a pack shows its files
        // if already extracted, or else its thumbnail and a Download button.
        stickerTitleAdapter = new StickerTitleAdapter(requireContext(), new StickerListener() {
            @Override
            public void onCLickDefault() {
                // Clearing currentSticker makes onStickerPathsReady and showStickerTitles skip
                // their per-pack work; id 0 marks the default entry as selected.
                currentSticker = null;
                stickerTitleAdapter.setId(0);
                binding.llSticker.ivThumb.setVisibility(View.GONE);
                binding.llSticker.tvDownload.setVisibility(View.GONE);
                binding.llSticker.view.setVisibility(View.GONE);
                binding.llSticker.rvSticker.setVisibility(View.VISIBLE);
                viewModel.getStickerAsset("sticker");
            }

            @Override
            public void onClickApi(@NonNull Sticker sticker) {
                currentSticker = sticker;
                stickerTitleAdapter.setId(currentSticker.getIdSticker());
                String rootDir = requireContext().getFilesDir().toString();
                File folder = new File(rootDir + File.separator + ".mo_art/sticker" + File.separator + sticker.getNamePackageSticker() + sticker.getIdSticker() + File.separator + "sticker");
                // An existing folder means the pack was extracted before; its file list comes back
                // through pathStickers to updateStickerList.
                if (folder.exists()) {
                    viewModel.getPathFromDir(folder.getAbsolutePath());
                    binding.llSticker.rvSticker.setVisibility(View.VISIBLE);
                    binding.llSticker.ivThumb.setVisibility(View.GONE);
                    binding.llSticker.tvDownload.setVisibility(View.GONE);
                    binding.llSticker.view.setVisibility(View.GONE);
                } else {
                    binding.llSticker.rvSticker.setVisibility(View.GONE);
                    binding.llSticker.ivThumb.setVisibility(View.VISIBLE);
                    binding.llSticker.tvDownload.setVisibility(View.VISIBLE);
                    binding.llSticker.view.setVisibility(View.VISIBLE);
                    // The thumbnail arrives as a string on the Sticker and is turned into a Bitmap
                    // here for the preview.
                    Bitmap bitmapThumb = BitmapUtils.INSTANCE.stringToBitMap(sticker.getThumbPackageSticker());
                    binding.llSticker.ivThumb.setImageBitmap(bitmapThumb);
                }
            }
        });
        binding.llSticker.rvTitleSticker.setAdapter(stickerTitleAdapter);
        // Item animations are turned off on both sticker lists, so replacing their lists shows no
        // change animation.
        FileUtils.INSTANCE.disableAnimateRecycleView(binding.llSticker.rvSticker);
        FileUtils.INSTANCE.disableAnimateRecycleView(binding.llSticker.rvTitleSticker);
        binding.llGif.gifsGridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Chỉ xử lý khi người dùng cuộn xuống
                if (dy <= 0 || isLoading) {
                    return;
                }

                // Lấy layout manager
                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();

                if (layoutManager != null) {
                    // Mảng chứa vị trí của các item cuối cùng theo từng cột
                    int[] lastVisibleItemPositions = new int[layoutManager.getSpanCount()];

                    // Lấy các vị trí cuối cùng của các item
                    layoutManager.findLastVisibleItemPositions(lastVisibleItemPositions);

                    // Tìm vị trí lớn nhất trong lastVisibleItemPositions
                    int lastVisibleItem = getMaxPosition(lastVisibleItemPositions);

                    // Kiểm tra nếu item cuối cùng gần tới vị trí cuối của danh sách
                    if (lastVisibleItem >= layoutManager.getItemCount() - 8) {
                        // Tải thêm dữ liệu ở đây
                        loadMoreData(currentGifCategory);
                    }
                }
            }
        });
    }

    /**
     * Returns the largest entry, or Integer.MIN_VALUE for an empty array, which never passes the
     * near-end check in the scroll listener.
     */
    private int getMaxPosition(int[] positions) {
        int maxPosition = Integer.MIN_VALUE;
        for (int pos : positions) {
            if (pos > maxPosition) {
                maxPosition = pos;
            }
        }
        return maxPosition;
    }

    @Override
    public void onPermissionGranted() {

    }

    @Override
    public void onResume() {
        // Posting true on each resume makes the reLoadLogo observer show the stored logos again,
        // which picks up a permission granted while the app was away.
        super.onResume();
        mainViewModel.reLoadLogo.postValue(true);
    }

    private void refreshLogoList(Boolean reLoad) {
        if (reLoad) {
            if (PermissionHelper.INSTANCE.checkPermissionReadMedia(requireActivity())) {
                mLogoAdapter.setList(listLogo);
            }
            // Setting the flag back to false stops the same true value from refreshing again when
            // the LiveData is delivered to a new observer.
            mainViewModel.reLoadLogo.setValue(false);
        }
    }

    /**
     * Returns true to open the logo chooser and false after it has asked for permission with
     * request code 2001. Below API 23 it always returns true. On API 33 it requests when
     * checkPermissionApi33 is true. On API 34 and above it requests only when both
     * checkPermissionMediaApi34 and checkPermissionApi33 are true. Between API 23 and 33 it
     * requests when checkPermissionApi23 is true.
     */
    private Boolean checkAddLogoPermission() {
        if (DeviceUtils.INSTANCE.checkAndroidApi23()) {
            if (DeviceUtils.INSTANCE.checkAndroidApi33()) {
                if (DeviceUtils.INSTANCE.checkAndroidApi34()) {
                    if (!DeviceUtils.INSTANCE.checkPermissionMediaApi34(requireActivity()) || !DeviceUtils.INSTANCE.checkPermissionApi33(requireActivity())) {
                        return true;
                    } else if (!DeviceUtils.INSTANCE.checkPermissionMediaApi34(requireActivity()) && DeviceUtils.INSTANCE.checkPermissionApi33(requireActivity())) {
                        return true;
                    } else {
                        PermissionHelper.INSTANCE.requestPermissionApi33(requireActivity(), 2001);
                        return false;
                    }
                } else {
                    if (DeviceUtils.INSTANCE.checkPermissionApi33(requireActivity())) {
                        PermissionHelper.INSTANCE.requestPermissionApi33(requireActivity(), 2001);
                        return false;
                    } else {
                        return true;
                    }
                }
            } else {
                if (DeviceUtils.INSTANCE.checkPermissionApi23(requireActivity())) {
                    PermissionHelper.INSTANCE.requestPermissionLessApi33(requireActivity(), 2001);
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Puts a marker entry into the saved state; on recreation onCreatedView then gets a
        // non-null bundle and hides the panel.
        outState.putString("onSaveInstanceState", "onSaveInstanceState");
    }

    private void initGifCategoryAdapter() {
        // Created once; later visits to the GIF tab reuse the same adapter.
        if (mGifCategoryAdapter == null) {
            mGifCategoryAdapter = new GifCategoryAdapter(requireContext(), this::selectGifCategory);
            binding.llGif.rvGifCategory.setAdapter(mGifCategoryAdapter);
        }
    }

    private void initGifAdapter() {
        if (mGifAdapter == null) {
            mGifAdapter = new GifAdapter(requireContext(), this::downloadGifFrames);
            binding.llGif.gifsGridView.setAdapter(mGifAdapter);
        }
        // On the first visit this loads the first page; afterwards the cached list is shown again
        // without a new request.
        if (listGifs.isEmpty()) {
            loadMoreData(currentGifCategory);
        } else {
            mGifAdapter.submit(listGifs);
            binding.llGif.rlProgressBar.setVisibility(View.GONE);
        }
    }

    private void selectGifCategory(String category) {
        currentGifCategory = category;
        // Incrementing the id before clearing makes any reply still in flight for the previous
        // category fail the check in loadMoreData.
        gifRequestId++;
        clearGifData();
        loadMoreData(category);
    }

    private void clearGifData() {
        listGifs.clear();
        offset = 0;
        mGifAdapter.clearList();
    }

    private void loadMoreData(String currentGifCategory) {
        // When offline, the no-internet view only appears if no GIFs are loaded yet, so a failed
        // page load keeps the grid already shown.
        if (!InternetConnection.checkConnection(requireContext())) {
            showGifNoInternet();
            return;
        }
        binding.llGif.rlProgressBar.setVisibility(View.VISIBLE);
        isLoading = true;
        GPHContent gphContent = getGphContent(currentGifCategory);
        // Copied into a final local so the callback can compare it with the field when the reply
        // arrives.
        final int requestId = gifRequestId;
        gphContent.queryGifs(offset, (response, throwable) -> {
            if (requestId == gifRequestId) {
                onGifsLoaded(response, throwable);
            }
        });
    }

    @NonNull
    private static GPHContent getGphContent(String currentGifCategory) {
        String searchQuery;
        GPHContent gphContent = new GPHContent();
        // Objects.equals handles a null category by treating it as a search. A search for "Cats"
        // is sent as "cats"; both branches request GIFs rated pg.
        if (!Objects.equals(currentGifCategory, "Trending")) {
            searchQuery = currentGifCategory;
            gphContent.setRequestType(GPHRequestType.search);
            gphContent.setMediaType(GPHContentType.gif.getMediaType());
            gphContent.setSearchQuery(searchQuery.toLowerCase());
            gphContent.setRating(RatingType.pg);
        } else {
            gphContent.setRequestType(GPHRequestType.trending);
            gphContent.setMediaType(GPHContentType.gif.getMediaType());
            gphContent.setRating(RatingType.pg);
        }
        return gphContent;
    }

    private void onGifsLoaded(ListMediaResponse listMediaResponse, Throwable throwable) {
        isLoading = false;
        binding.llGif.rlProgressBar.setVisibility(View.GONE);
        // On failure, all loaded GIFs and the offset are cleared, so the next load starts from the
        // first page; since the list is now empty, an Exception also brings up the no-internet
        // view.
        if (throwable != null) {
            clearGifData();
            if (throwable instanceof Exception) {
                showGifNoInternet();
            }
            return;
        }
        if (listMediaResponse != null && listMediaResponse.getData() != null) {
            binding.llGif.groupNoInternet.setVisibility(View.GONE);
            binding.llGif.groupShowGif.setVisibility(View.VISIBLE);
            binding.llGif.rlProgressBar.setVisibility(View.GONE);
            // The offset moves by the number of items actually received: 0 plus a page of 25 gives
            // 25 for the next request.
            offset = offset + listMediaResponse.getData().size();
            listGifs.addAll(listMediaResponse.getData());
            mGifAdapter.submit(listGifs);
        }
    }

    private void showGifNoInternet() {
        if (listGifs.isEmpty()) {
            binding.llGif.groupNoInternet.setVisibility(View.VISIBLE);
            binding.llGif.groupShowGif.setVisibility(View.GONE);
        }
    }

    private void retryLoadGif(View view) {
        loadMoreData(currentGifCategory);
    }

    private void downloadGifFrames(Media media) {
        // Returns early when checkTime() reports false, before any loading state is set.
        if (!checkTime()) {
            return;
        }
        if (media.getImages().getOriginal() == null) {
            return;
        }
        // The global loading flag stays set until one of the two callbacks clears it.
        mainViewModel.isLoading.setValue(true);
        // Frames are extracted into filesDir/GIF/<media id>, one folder per GIF.
        File folder = new File(App.getInstance().getFilesDir() + File.separator + "GIF" + File.separator + media.getId());
        DecodeFrameGifFfmpeg.getAllFrameGiphy(requireContext(), media.getImages().getOriginal().getGifUrl(), folder, new OnLoadMediaListener() {
            @Override
            public void onLoadSuccess() {
                // The decoder's callbacks are posted to the main thread because LiveData.setValue
                // must be called from the main thread.
                new Handler(Looper.getMainLooper()).post(() -> addFrame(folder));
            }

            @Override
            public void onLoadFailure() {
                new Handler(Looper.getMainLooper()).post(() -> mainViewModel.isLoading.setValue(false));
            }
        });
    }

    /**
     * Builds one path per entry in the folder from the index, not from the listed names. Index 0
     * gives frame_0001.jpeg, 9 gives frame_0010.jpeg, 99 gives frame_0100.jpeg, and 999 gives
     * frame_1000.jpeg.
     */
    private void addFrame(@NonNull File folder) {
        // Frames from the previous GIF are dropped first, so tmpGifFrames only holds the current
        // one.
        mainViewModel.tmpGifFrames.clear();
        File[] files = folder.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                String fileName;
                if (i < 9) {
                    fileName = "frame_000" + (i + 1) + ".jpeg";
                } else if (i < 99) {
                    fileName = "frame_00" + (i + 1) + ".jpeg";
                } else if (i < 999) {
                    fileName = "frame_0" + (i + 1) + ".jpeg";
                } else {
                    fileName = "frame_" + (i + 1) + ".jpeg";
                }
                mainViewModel.tmpGifFrames.add(folder.getAbsolutePath() + "/" + fileName);
            }
        }
        // The GIF goes on the page as a sticker showing its first frame; the editor hands the
        // frames to the page.
        mainViewModel.isLoading.setValue(false);
        // An empty or unreadable folder leaves tmpGifFrames empty, so nothing is sent and only the
        // loading flag is cleared.
        if (!mainViewModel.tmpGifFrames.isEmpty()) {
            onStickerPathSelected(mainViewModel.tmpGifFrames.get(0));
        }
    }

    // Static forms of the handlers above, as the shared dispatchers of app.* call them.
    public static void onLogoPathSelected(StickerFragment fragment, String path) {
        fragment.onLogoPathSelected(path);
    }

    public static void showStickerTab(StickerFragment fragment, View view) {
        fragment.showStickerTab(view);
    }

    public static void retryLoadGif(StickerFragment fragment, View view) {
        fragment.retryLoadGif(view);
    }

    public static void refreshLogoList(StickerFragment fragment, Boolean reLoad) {
        fragment.refreshLogoList(reLoad);
    }

    public static void onDownloadClick(StickerFragment fragment, View view) {
        fragment.onDownloadClick(view);
    }

    public static void onAddLogoClick(StickerFragment fragment, View view) {
        fragment.onAddLogoClick(view);
    }

    public static void showLogoTab(StickerFragment fragment, View view) {
        fragment.showLogoTab(view);
    }

    public static void setLogoList(StickerFragment fragment, List<BrandKit> listLogos) {
        fragment.setLogoList(listLogos);
    }

    public static void onStickerPathsReady(StickerFragment fragment, Object resource) {
        fragment.onStickerPathsReady(resource);
    }

    public static void showGifTab(StickerFragment fragment, View view) {
        fragment.showGifTab(view);
    }

    public static void showStickerTitles(StickerFragment fragment, List<Sticker> listSticker) {
        fragment.showStickerTitles(listSticker);
    }

    public static void updateStickerList(StickerFragment fragment, Object resource) {
        fragment.updateStickerList(resource);
    }

    public static void setStickerList(StickerFragment fragment, Object resource) {
        fragment.setStickerList(resource);
    }

    /**
     * Unlike the other static forms, this one has a different name from the instance method it
     * calls.
     */
    public static void addFrameFrom(StickerFragment fragment, File folder) {
        fragment.addFrame(folder);
    }

    /**
     * The cover views of the sticker and logo panels take taps so they don't reach the views
     * behind.
     */
    public static void onEmptyClick(View view) {
    }

    /**
     * Empty handler set on the logo panel's cover view, the logo counterpart of onEmptyClick.
     */
    public static void ignoreClick(View view) {
    }
}
