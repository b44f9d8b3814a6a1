/*
 * Binds the password dialog layout: a PwdEditText, tvForgotPassword, tvTip and tvTipContent inside
 * a LinearLayout root. Both inflate overloads end in bind. All four views are required. The first
 * one not found, in lookup order, is named in a NullPointerException and no binding is returned.
 */
package com.project.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.project.common.R;
import com.project.common.widget.PwdEditText;

public final class DialogPasswordViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PwdEditText etPwdEditText;

  @NonNull
  public final AppCompatTextView tvForgotPassword;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final AppCompatTextView tvTipContent;

  private DialogPasswordViewBinding(@NonNull LinearLayout rootView,
      @NonNull PwdEditText etPwdEditText, @NonNull AppCompatTextView tvForgotPassword,
      @NonNull AppCompatTextView tvTip, @NonNull AppCompatTextView tvTipContent) {
    this.rootView = rootView;
    this.etPwdEditText = etPwdEditText;
    this.tvForgotPassword = tvForgotPassword;
    this.tvTip = tvTip;
    this.tvTipContent = tvTipContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPasswordViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPasswordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind always receives the layout's own root. Attaching
    // happens below.
    View root = inflater.inflate(R.layout.dialog_password_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPasswordViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it names the view that failed.
    missingId: {
      id = R.id.et_PwdEditText;
      PwdEditText etPwdEditText = rootView.findViewById(id);
      if (etPwdEditText == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password;
      AppCompatTextView tvForgotPassword = rootView.findViewById(id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tv_Tip;
      AppCompatTextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_Tip_content;
      AppCompatTextView tvTipContent = rootView.findViewById(id);
      if (tvTipContent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException.
      return new DialogPasswordViewBinding((LinearLayout) rootView, etPwdEditText, tvForgotPassword,
          tvTip, tvTipContent);
    }
    // Turns the numeric id into its resource name for the message, for example one ending
    // id/tv_Tip_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
