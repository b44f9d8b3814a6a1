/*
 * Binds the check-prompt dialog layout: six AppCompatTextViews under a LinearLayout root. Both
 * inflate overloads load the layout and pass its root to bind. bind checks the ids in a fixed
 * order and stops at the first absent one. If several views are missing, the exception names only
 * the earliest.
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

public final class DialogCheckPromptViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvDetermine;

  @NonNull
  public final AppCompatTextView tvMyConfirmed;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final AppCompatTextView tvTipContent;

  @NonNull
  public final AppCompatTextView tvTipWarning;

  private DialogCheckPromptViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvDetermine,
      @NonNull AppCompatTextView tvMyConfirmed, @NonNull AppCompatTextView tvTip,
      @NonNull AppCompatTextView tvTipContent, @NonNull AppCompatTextView tvTipWarning) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDetermine = tvDetermine;
    this.tvMyConfirmed = tvMyConfirmed;
    this.tvTip = tvTip;
    this.tvTipContent = tvTipContent;
    this.tvTipWarning = tvTipWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckPromptViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so no layout params are generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckPromptViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here. With a parent, the inflater still builds the root's layout
    // params from it.
    View root = inflater.inflate(R.layout.dialog_check_prompt_view, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckPromptViewBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a failed lookup breaks out with id still holding the id it searched for, and
    // that id is then reported.
    missingId: {
      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_determine;
      AppCompatTextView tvDetermine = rootView.findViewById(id);
      if (tvDetermine == null) {
        break missingId;
      }

      id = R.id.tv_MyConfirmed;
      AppCompatTextView tvMyConfirmed = rootView.findViewById(id);
      if (tvMyConfirmed == null) {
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

      id = R.id.tv_tip_warning;
      AppCompatTextView tvTipWarning = rootView.findViewById(id);
      if (tvTipWarning == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new DialogCheckPromptViewBinding((LinearLayout) rootView, tvCancel, tvDetermine,
          tvMyConfirmed, tvTip, tvTipContent, tvTipWarning);
    }
    // getResourceName turns the numeric id into its resource name for the message, for example one
    // ending id/tv_tip_warning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
