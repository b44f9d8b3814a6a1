/*
 * Binds the single-tip dialog layout: bind looks up tvConfirm, tvTipContent and tvTipTitle inside
 * a LinearLayout root and keeps them as final fields. The inflate overloads load the layout and
 * hand its root to bind. A missing view ends in a NullPointerException naming its id, and the
 * first one missing is the one reported.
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

public final class DialogSingleTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvTipContent;

  @NonNull
  public final AppCompatTextView tvTipTitle;

  private DialogSingleTipBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvConfirm, @NonNull AppCompatTextView tvTipContent,
      @NonNull AppCompatTextView tvTipTitle) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.tvTipContent = tvTipContent;
    this.tvTipTitle = tvTipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout root itself, not the
    // parent.
    View root = inflater.inflate(R.layout.dialog_single_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleTipBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. After a break it holds the id that found nothing.
    missingId: {
      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Lowercase tv_tip_content here, a different id from the tv_Tip_content used by the other
      // dialog bindings.
      id = R.id.tv_tip_content;
      AppCompatTextView tvTipContent = rootView.findViewById(id);
      if (tvTipContent == null) {
        break missingId;
      }

      id = R.id.tv_tip_title;
      AppCompatTextView tvTipTitle = rootView.findViewById(id);
      if (tvTipTitle == null) {
        break missingId;
      }

      return new DialogSingleTipBinding((LinearLayout) rootView, tvConfirm, tvTipContent,
          tvTipTitle);
    }
    // Builds the message from the resource name, for example one ending id/tv_tip_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
