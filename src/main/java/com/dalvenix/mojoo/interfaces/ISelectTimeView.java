/*
 * Marker interface extending BaseView that adds no methods of its own.
 */
package com.dalvenix.mojoo.interfaces;

public interface ISelectTimeView  extends BaseView {

}
