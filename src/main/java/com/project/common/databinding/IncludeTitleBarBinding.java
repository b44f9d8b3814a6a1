/*
 * Binds the views of the include_title_bar layout, whose root is a Toolbar, to typed final fields
 * so callers need no lookups of their own. Either inflate overload builds the view tree and hands
 * it to bind. bind looks up each child by ID in a fixed order and constructs the binding only when
 * all are found. bind can also be called directly on a tree inflated elsewhere, and a missing
 * child ends in a NullPointerException naming that view's resource.
 */
package com.project.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.project.common.R;

public final class IncludeTitleBarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView ivLeftPic;

  @NonNull
  public final ImageView ivRightMenu;

  @NonNull
  public final RelativeLayout rlMenuButton;

  /**
   * Holds the same object as rootView: the layout's root doubles as the toolbar field rather than
   * being a separate child.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toolbarBack;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final AppCompatTextView tvLeftText;

  @NonNull
  public final AppCompatTextView tvMenu;

  private IncludeTitleBarBinding(@NonNull Toolbar rootView, @NonNull ImageView ivLeftPic,
      @NonNull ImageView ivRightMenu, @NonNull RelativeLayout rlMenuButton,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout toolbarBack,
      @NonNull TextView toolbarTitle, @NonNull AppCompatTextView tvLeftText,
      @NonNull AppCompatTextView tvMenu) {
    this.rootView = rootView;
    this.ivLeftPic = ivLeftPic;
    this.ivRightMenu = ivRightMenu;
    this.rlMenuButton = rlMenuButton;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
    this.tvLeftText = tvLeftText;
    this.tvMenu = tvMenu;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params from that
    // parent without adding it; the root is then added explicitly, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.include_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTitleBarBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // The checks run in this fixed order and id keeps the last one tried, so the first missing
      // view is the one reported; if iv_left_pic is found but iv_right_menu is not, the message
      // names iv_right_menu.
      id = R.id.iv_left_pic;
      ImageView ivLeftPic = rootView.findViewById(id);
      if (ivLeftPic == null) {
        break missingId;
      }

      id = R.id.iv_right_menu;
      ImageView ivRightMenu = rootView.findViewById(id);
      if (ivRightMenu == null) {
        break missingId;
      }

      id = R.id.rl_menu_button;
      RelativeLayout rlMenuButton = rootView.findViewById(id);
      if (rlMenuButton == null) {
        break missingId;
      }

      // rootView must itself be a Toolbar; otherwise this cast throws ClassCastException before
      // the remaining lookups run.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.toolbar_back;
      RelativeLayout toolbarBack = rootView.findViewById(id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_left_text;
      AppCompatTextView tvLeftText = rootView.findViewById(id);
      if (tvLeftText == null) {
        break missingId;
      }

      id = R.id.tv_menu;
      AppCompatTextView tvMenu = rootView.findViewById(id);
      if (tvMenu == null) {
        break missingId;
      }

      return new IncludeTitleBarBinding((Toolbar) rootView, ivLeftPic, ivRightMenu, rlMenuButton,
          toolbar, toolbarBack, toolbarTitle, tvLeftText, tvMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
