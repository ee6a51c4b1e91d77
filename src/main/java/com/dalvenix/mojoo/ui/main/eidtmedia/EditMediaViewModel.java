/*
 * Empty view model that fills the edit screen's typed ViewModel slot.
 */
package com.dalvenix.mojoo.ui.main.eidtmedia;

import com.dalvenix.mojoo.ui.base.BaseViewModel;

public class EditMediaViewModel extends BaseViewModel {

}
