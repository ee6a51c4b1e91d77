/*
 * Gives typed access to the rate dialog layout, dialog_rate_ios, and its one RateView. Each
 * inflate or bind overload without a component passes DataBindingUtil's default component to the
 * matching deprecated overload. That overload does the work: it inflates through
 * ViewDataBinding.inflateInternal or binds an existing view, with the layout id tying the result
 * to this type.
 */
package company.librate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import company.librate.R;
import company.librate.RateView;

public abstract class DialogRateIosBinding extends ViewDataBinding {
  @NonNull
  public final RateView rateViewCustom;

  /**
   * Subclasses pass in the RateView found in the layout; the field is final, so it stays the same
   * for the life of the binding.
   */
  protected DialogRateIosBinding(Object _bindingComponent, View _root, int _localFieldCount, RateView rateViewCustom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rateViewCustom = rateViewCustom;
  }

  @NonNull
  public static DialogRateIosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRateIosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRateIosBinding>inflateInternal(inflater, R.layout.dialog_rate_ios, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRateIosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRateIosBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<DialogRateIosBinding>inflateInternal(inflater, R.layout.dialog_rate_ios, null, false, component);
  }

  public static DialogRateIosBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRateIosBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of dialog_rate_ios, because the binding is made for
    // that layout id.
    return (DialogRateIosBinding)bind(component, view, R.layout.dialog_rate_ios);
  }
}
