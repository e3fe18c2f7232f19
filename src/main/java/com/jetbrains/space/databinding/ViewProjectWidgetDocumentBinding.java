/*
 * Gives direct typed access to the views of R.layout.view_project_widget_document. inflate builds
 * the tree and passes it to bind. bind resolves five child views by id in a fixed order and
 * constructs the binding only when every one exists; the first missing id ends the lookup and is
 * reported in a NullPointerException. The root LinearLayout is kept privately and exposed through
 * getRoot.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jetbrains.space.R;

public final class ViewProjectWidgetDocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout documentLayout;

  @NonNull
  public final LinearLayout clickArea;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView documentTitle;

  @NonNull
  public final View documentSeparator;

  private ViewProjectWidgetDocumentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout documentLayout, @NonNull LinearLayout clickArea,
      @NonNull ImageView icon, @NonNull TextView documentTitle, @NonNull View documentSeparator) {
    this.rootView = rootView;
    this.documentLayout = documentLayout;
    this.clickArea = clickArea;
    this.icon = icon;
    this.documentTitle = documentTitle;
    this.documentSeparator = documentSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProjectWidgetDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the document row is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProjectWidgetDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets it supply layout params while leaving the
    // attach decision to the flag below. A null parent combined with a true flag throws at
    // addView.
    View root = inflater.inflate(R.layout.view_project_widget_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProjectWidgetDocumentBinding bind(@NonNull View rootView) {
    // Keeps the id being tried so that, after a break, the message below names the exact view that
    // was not found.
    int id;
    missingId: {
      id = R.id.documentLayout;
      LinearLayout documentLayout = ViewBindings.findChildViewById(rootView, id);
      if (documentLayout == null) {
        break missingId;
      }

      id = R.id.clickArea;
      LinearLayout clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.documentTitle;
      TextView documentTitle = ViewBindings.findChildViewById(rootView, id);
      if (documentTitle == null) {
        break missingId;
      }

      id = R.id.documentSeparator;
      // Declared as a plain View because only its identity is needed, not any widget-specific API.
      View documentSeparator = ViewBindings.findChildViewById(rootView, id);
      if (documentSeparator == null) {
        break missingId;
      }

      // Every lookup succeeded at this point. The root must be a LinearLayout, matching getRoot's
      // return type, or the cast fails.
      return new ViewProjectWidgetDocumentBinding((LinearLayout) rootView, documentLayout,
          clickArea, icon, documentTitle, documentSeparator);
    }
    // Turns the captured id into a resource name so the error points at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
