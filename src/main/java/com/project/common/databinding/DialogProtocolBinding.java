/*
 * Binds the protocol dialog layout, whose root is a CardView. bind finds the iKnow TextView and
 * the LinearLayout webContainer and wraps them with that root. Both inflate overloads route
 * through bind. bind throws a NullPointerException naming the first id it cannot find.
 */
package com.project.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.project.common.R;

public final class DialogProtocolBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView iKnow;

  @NonNull
  public final LinearLayout webContainer;

  private DialogProtocolBinding(@NonNull CardView rootView, @NonNull TextView iKnow,
      @NonNull LinearLayout webContainer) {
    this.rootView = rootView;
    this.iKnow = iKnow;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always receives the CardView root. It then attaches
    // explicitly if asked.
    View root = inflater.inflate(R.layout.dialog_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProtocolBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block carries the failed id. i_know is checked before webContainer.
    missingId: {
      id = R.id.i_know;
      TextView iKnow = rootView.findViewById(id);
      if (iKnow == null) {
        break missingId;
      }

      id = R.id.webContainer;
      LinearLayout webContainer = rootView.findViewById(id);
      if (webContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView, not the LinearLayout the other bindings
      // expect.
      return new DialogProtocolBinding((CardView) rootView, iKnow, webContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
