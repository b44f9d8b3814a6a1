/*
 * Binds the prompt-content dialog layout under a LinearLayout root: FrameLayout flAd, four
 * AppCompatTextViews named tvCancel, tvDetermine, tvTip and tvTipContent, and a plain View
 * viewLine. inflate loads the layout and delegates to bind. bind requires all six views and
 * reports the first missing one by name.
 */
package com.project.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.project.common.R;

public final class DialogPromptContentViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvDetermine;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final AppCompatTextView tvTipContent;

  @NonNull
  public final View viewLine;

  private DialogPromptContentViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flAd, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvDetermine, @NonNull AppCompatTextView tvTip,
      @NonNull AppCompatTextView tvTipContent, @NonNull View viewLine) {
    this.rootView = rootView;
    this.flAd = flAd;
    this.tvCancel = tvCancel;
    this.tvDetermine = tvDetermine;
    this.tvTip = tvTip;
    this.tvTipContent = tvTipContent;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPromptContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPromptContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even with a parent. The parent only shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.dialog_prompt_content_view, parent, false);
    if (attachToParent) {
      // Callers passing attachToParent true must also pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPromptContentViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, flAd first and viewLine last. A break keeps id at the view that
    // was absent.
    missingId: {
      id = R.id.fl_ad;
      FrameLayout flAd = rootView.findViewById(id);
      if (flAd == null) {
        break missingId;
      }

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

      id = R.id.view_line;
      // Typed only as View, so any view class with this id satisfies the lookup.
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root must be a LinearLayout for the cast.
      return new DialogPromptContentViewBinding((LinearLayout) rootView, flAd, tvCancel,
          tvDetermine, tvTip, tvTipContent, viewLine);
    }
    // Resolves the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
