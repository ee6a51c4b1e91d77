/*
 * Empty marker interface with no methods; ISelectTimeView and ITrimView extend it.
 */
package com.dalvenix.mojoo.interfaces;

public interface BaseView {

}
