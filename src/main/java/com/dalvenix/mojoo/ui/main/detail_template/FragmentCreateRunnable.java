/*
 * Runs the fragment's video creation steps for a list of file paths on behalf of a
 * CreateVideoListener, reaching the fragment through the listener's enclosing reference. It always
 * prepares the project UI and hides the detail layout. Only when the list has entries does it
 * build from the first path, start the template build with that build time and a description,
 * publish the paths for sharing, and save a thumbnail named after the first file.
 */
package com.dalvenix.mojoo.ui.main.detail_template;

import com.dalvenix.mojoo.databinding.FragmentDetailTemplateBinding;

import java.io.File;
import java.util.List;

/**
 * Finishes video creation: prepares the build, starts the template build for the
 * first created path, shares the paths and saves the thumbnail.
 */
public final class FragmentCreateRunnable implements Runnable {
    public final DetailTemplateFragment.CreateVideoListener listener;
    public final List paths;
    public final boolean isPlaying;
    public final int effectId;

    public FragmentCreateRunnable(DetailTemplateFragment.CreateVideoListener listener, List paths, boolean isPlaying, int effectId) {
        this.listener = listener;
        this.paths = paths;
        this.isPlaying = isPlaying;
        this.effectId = effectId;
    }

    @Override
    public final void run() {
        DetailTemplateFragment.CreateVideoListener listener = this.listener;
        DetailTemplateFragment fragment = listener.this$0;
        DetailTemplateFragment.buildProjectUIHelper(fragment);
        ((FragmentDetailTemplateBinding) fragment.binding).rllDetailTemplate.setAlpha(0.0F);
        List paths = this.paths;
        // With an empty list, only the preparation and the zero alpha take effect, and nothing in
        // this method restores the layout's visibility.
        if (!paths.isEmpty()) {
            // Only the first path feeds the build time, the description and the thumbnail name.
            // The whole list goes to the template build and to the share data.
            long totalBuildTime = DetailTemplateFragment.buildSingleProject(fragment, (String) paths.get(0));
            DetailTemplateFragment.showBuilderLoadingAnimationHelper(fragment);
            String description = DetailTemplateFragment.changeDescriptionVideoHelper(fragment, new File((String) paths.get(0)).getName(), isPlaying);
            DetailTemplateFragment.startBuildTemplateHelper(listener.this$0, paths, effectId, totalBuildTime, description);
            // LiveData.setValue must be called on the main thread, so this runnable has to run
            // there.
            fragment.mainViewModel.listSharePathLiveData.setValue(paths);
            fragment.viewModel.saveThumbTemplate(DetailTemplateFragment.getThumbTemplate(fragment),
                    new File((String) paths.get(0)).getName());
            DetailTemplateFragment.showLoadingAnimationHelper(fragment);
        }
    }
}
