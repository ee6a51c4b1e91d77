/*
 * BaseView contract whose one method receives a list of thumbnail path strings.
 */
package com.dalvenix.mojoo.interfaces;

import java.util.ArrayList;

public interface ITrimView extends BaseView {
    void loadThumbnails(ArrayList<String> paths);
}
