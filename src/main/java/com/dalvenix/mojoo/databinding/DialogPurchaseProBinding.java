/*
 * Holds typed references to the views of one dialog layout, plus static factories that either
 * inflate that layout or wrap a view that is already inflated. Every inflate and bind overload
 * ends in ViewDataBinding with one shared numeric constant. A concrete subclass fills the final
 * fields once through the constructor. Callers read the fields directly, for example btBuy or
 * rcvBillingPro, instead of searching the hierarchy. The overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent(), so the deprecated ones matter only when a specific
 * binding component must be supplied.
 */
package com.dalvenix.mojoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogPurchaseProBinding extends ViewDataBinding {
  /**
   * Every field in this class is final and is set once by the constructor to a view found inside
   * the bound hierarchy, so it can be read as soon as inflate or bind returns.
   */
  @NonNull
  public final View backgroundLife;

  @NonNull
  public final View backgroundMonth;

  @NonNull
  public final View backgroundYear;

  @NonNull
  public final AppCompatTextView bgSaleOffLife;

  @NonNull
  public final AppCompatTextView bgSaleOffMonth;

  @NonNull
  public final AppCompatTextView bgSaleOffYear;

  @NonNull
  public final View bgViewError;

  @NonNull
  public final AppCompatButton btBuy;

  @NonNull
  public final AppCompatButton btRetry;

  @NonNull
  public final TextView desciptionError;

  /**
   * dialog is the root of the hierarchy; the subclass takes it from slot 0 of its bindings array.
   */
  @NonNull
  public final ConstraintLayout dialog;

  @NonNull
  public final ImageView imageTop;

  @NonNull
  public final ImageView imgCancelPro;

  @NonNull
  public final AppCompatImageView lifetimeRadioButton;

  @NonNull
  public final AppCompatImageView monthlyRadioButton;

  @NonNull
  public final NestedScrollView nested;

  @NonNull
  public final ConstraintLayout radioGroup;

  @NonNull
  public final RecyclerView rcvBillingPro;

  @NonNull
  public final AppCompatTextView tvLifePlan;

  @NonNull
  public final AppCompatTextView tvMonthPlan;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvPurchaseDes;

  @NonNull
  public final AppCompatTextView tvTotalPriceLife;

  @NonNull
  public final AppCompatTextView tvTotalPriceMonth;

  @NonNull
  public final AppCompatTextView tvTotalPriceYearly;

  @NonNull
  public final AppCompatTextView tvYearlyPlan;

  /**
   * viewError is a ConstraintLayout Group, so setting its visibility shows or hides every view it
   * references together.
   */
  @NonNull
  public final Group viewError;

  @NonNull
  public final View viewTopYear;

  @NonNull
  public final AppCompatImageView yearlyRadioButton;

  /**
   * The parameter order must match the order in which the subclass passes its bindings slots; many
   * parameters share a type, so a swap would still compile yet wire the wrong view to a field.
   */
  public DialogPurchaseProBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backgroundLife, View backgroundMonth, View backgroundYear,
      AppCompatTextView bgSaleOffLife, AppCompatTextView bgSaleOffMonth,
      AppCompatTextView bgSaleOffYear, View bgViewError, AppCompatButton btBuy,
      AppCompatButton btRetry, TextView desciptionError, ConstraintLayout dialog, ImageView imageTop,
      ImageView imgCancelPro, AppCompatImageView lifetimeRadioButton,
      AppCompatImageView monthlyRadioButton, NestedScrollView nested, ConstraintLayout radioGroup,
      RecyclerView rcvBillingPro, AppCompatTextView tvLifePlan, AppCompatTextView tvMonthPlan,
      TextView tvPolicy, TextView tvPurchaseDes, AppCompatTextView tvTotalPriceLife,
      AppCompatTextView tvTotalPriceMonth, AppCompatTextView tvTotalPriceYearly,
      AppCompatTextView tvYearlyPlan, Group viewError, View viewTopYear,
      AppCompatImageView yearlyRadioButton) {
    // The parent keeps the binding component, the root and the count of observable local fields,
    // which the subclass passes as 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundLife = backgroundLife;
    this.backgroundMonth = backgroundMonth;
    this.backgroundYear = backgroundYear;
    this.bgSaleOffLife = bgSaleOffLife;
    this.bgSaleOffMonth = bgSaleOffMonth;
    this.bgSaleOffYear = bgSaleOffYear;
    this.bgViewError = bgViewError;
    this.btBuy = btBuy;
    this.btRetry = btRetry;
    this.desciptionError = desciptionError;
    this.dialog = dialog;
    this.imageTop = imageTop;
    this.imgCancelPro = imgCancelPro;
    this.lifetimeRadioButton = lifetimeRadioButton;
    this.monthlyRadioButton = monthlyRadioButton;
    this.nested = nested;
    this.radioGroup = radioGroup;
    this.rcvBillingPro = rcvBillingPro;
    this.tvLifePlan = tvLifePlan;
    this.tvMonthPlan = tvMonthPlan;
    this.tvPolicy = tvPolicy;
    this.tvPurchaseDes = tvPurchaseDes;
    this.tvTotalPriceLife = tvTotalPriceLife;
    this.tvTotalPriceMonth = tvTotalPriceMonth;
    this.tvTotalPriceYearly = tvTotalPriceYearly;
    this.tvYearlyPlan = tvYearlyPlan;
    this.viewError = viewError;
    this.viewTopYear = viewTopYear;
    this.yearlyRadioButton = yearlyRadioButton;
  }

  @NonNull
  public static DialogPurchaseProBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent by routing through the component overload with the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogPurchaseProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPurchaseProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Uses the same constant as the other inflate overloads and both bind overloads; changing it
    // in one place only would make them target different layouts.
    return ViewDataBinding.<DialogPurchaseProBinding>inflateInternal(inflater, 2131558498, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogPurchaseProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is attached to nothing and the caller
    // must place it, for example as a dialog's content.
    return ViewDataBinding.<DialogPurchaseProBinding>inflateInternal(inflater, 2131558498, null, false, component);
  }

  public static DialogPurchaseProBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPurchaseProBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the general ViewDataBinding type, hence the cast; the view
    // passed in should be the root of the layout the constant refers to.
    return (DialogPurchaseProBinding)bind(component, view, 2131558498);
  }
}
