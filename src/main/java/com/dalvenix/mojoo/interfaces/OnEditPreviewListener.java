/*
 * Two callbacks: go to a page given by its type, or close the preview.
 */
package com.dalvenix.mojoo.interfaces;

public interface OnEditPreviewListener {
    void onNextPage(int typePage);

    void closePreview();
}
