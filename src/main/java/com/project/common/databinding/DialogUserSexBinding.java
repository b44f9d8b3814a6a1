/*
 * Binds the user-sex dialog layout: five AppCompatTextViews, tvCancel, tvConfirm, tvFemale,
 * tvKeepSecret and tvMale, under a LinearLayout root. Either inflate overload ends in bind. Every
 * view is required. A failed lookup stops the search and raises a NullPointerException naming that
 * view's id.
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

public final class DialogUserSexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvFemale;

  @NonNull
  public final AppCompatTextView tvKeepSecret;

  @NonNull
  public final AppCompatTextView tvMale;

  private DialogUserSexBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvConfirm, @NonNull AppCompatTextView tvFemale,
      @NonNull AppCompatTextView tvKeepSecret, @NonNull AppCompatTextView tvMale) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvFemale = tvFemale;
    this.tvKeepSecret = tvKeepSecret;
    this.tvMale = tvMale;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserSexBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so inflation never attaches. The explicit addView below does
    // that when requested.
    View root = inflater.inflate(R.layout.dialog_user_sex, parent, false);
    if (attachToParent) {
      // A null parent here throws when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserSexBinding bind(@NonNull View rootView) {
    int id;
    // Checks run tvCancel, tvConfirm, tvFemale, tvKeepSecret, then tvMale. If tvFemale and tvMale
    // are both absent, only tvFemale is reported.
    missingId: {
      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_female;
      AppCompatTextView tvFemale = rootView.findViewById(id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tv_keep_secret;
      AppCompatTextView tvKeepSecret = rootView.findViewById(id);
      if (tvKeepSecret == null) {
        break missingId;
      }

      id = R.id.tv_male;
      AppCompatTextView tvMale = rootView.findViewById(id);
      if (tvMale == null) {
        break missingId;
      }

      // All five views were found. The root cast needs a LinearLayout.
      return new DialogUserSexBinding((LinearLayout) rootView, tvCancel, tvConfirm, tvFemale,
          tvKeepSecret, tvMale);
    }
    // getResourceName maps the id back to a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
