/*
 * View binding for the base activity layout. inflate loads the layout and always hands its root to
 * bind. bind looks up a content FrameLayout and a ViewStub by id and wraps them with the
 * LinearLayout root. When a view is absent, bind throws a NullPointerException that names the
 * first missing id.
 */
package com.project.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.project.common.R;

public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout baseContentView;

  @NonNull
  public final ViewStub viewstub;

  private ActivityBaseBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout baseContentView, @NonNull ViewStub viewstub) {
    this.rootView = rootView;
    this.baseContentView = baseContentView;
    this.viewstub = viewstub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. Attaching is done
    // explicitly below.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A break therefore leaves id pointing at the view
    // that was not found.
    missingId: {
      id = R.id.baseContentView;
      FrameLayout baseContentView = rootView.findViewById(id);
      if (baseContentView == null) {
        break missingId;
      }

      id = R.id.viewstub;
      ViewStub viewstub = rootView.findViewById(id);
      if (viewstub == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout.
      return new ActivityBaseBinding((LinearLayout) rootView, baseContentView, viewstub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
