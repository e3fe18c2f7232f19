/*
 * Binds the absence editing screen: a LinearLayout root holding a toolbar, a connectivity view, a
 * reasons list, an availability switch, two date selectors, a location field, a description field
 * and two groups of buttons. The inflate overloads inflate the layout and hand it to bind, and
 * bind can also be called on a root inflated elsewhere. bind looks up fourteen direct ids in a
 * fixed order. Five of them are included layouts, and each of those is wrapped by its own binding
 * class's bind, so the fields mix plain views with nested binding objects. The first absent id
 * stops the lookup and is reported in a NullPointerException.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.ui.common.connectivity.ConnectivityView;
import com.jetbrains.space.R;

public final class FragmentAlterAbsenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarDefaultBinding toolbarLayout;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final LinearLayout controlsContainer;

  @NonNull
  public final RecyclerView reasons;

  @NonNull
  public final SwitchCompat availableSwitch;

  @NonNull
  public final ViewSelectorBinding startDate;

  @NonNull
  public final ViewSelectorBinding endDate;

  @NonNull
  public final ViewAutocompleteInputFieldBinding location;

  @NonNull
  public final ViewInputFieldBinding description;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final Button buttonAdd;

  @NonNull
  public final LinearLayout editContainer;

  @NonNull
  public final Button buttonEdit;

  @NonNull
  public final Button buttonSave;

  private FragmentAlterAbsenceBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarDefaultBinding toolbarLayout, @NonNull ConnectivityView connectivityView,
      @NonNull LinearLayout controlsContainer, @NonNull RecyclerView reasons,
      @NonNull SwitchCompat availableSwitch, @NonNull ViewSelectorBinding startDate,
      @NonNull ViewSelectorBinding endDate, @NonNull ViewAutocompleteInputFieldBinding location,
      @NonNull ViewInputFieldBinding description, @NonNull LinearLayout buttonsContainer,
      @NonNull Button buttonAdd, @NonNull LinearLayout editContainer, @NonNull Button buttonEdit,
      @NonNull Button buttonSave) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.connectivityView = connectivityView;
    this.controlsContainer = controlsContainer;
    this.reasons = reasons;
    this.availableSwitch = availableSwitch;
    this.startDate = startDate;
    this.endDate = endDate;
    this.location = location;
    this.description = description;
    this.buttonsContainer = buttonsContainer;
    this.buttonAdd = buttonAdd;
    this.editContainer = editContainer;
    this.buttonEdit = buttonEdit;
    this.buttonSave = buttonSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlterAbsenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlterAbsenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches (false), so parent only provides layout params. If attachToParent
    // is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_alter_absence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlterAbsenceBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id most recently looked up, so a break lands below with the id of the
    // first missing view. Lookups follow field order, toolbar first and save button last.
    missingId: {
      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested bind runs as soon as the toolbar view is found. If a view inside the toolbar is
      // missing, that inner bind throws its own error naming the inner id, before any later outer
      // ids here are checked.
      ToolbarDefaultBinding binding_toolbarLayout = ToolbarDefaultBinding.bind(toolbarLayout);

      id = R.id.connectivityView;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = R.id.controlsContainer;
      LinearLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.reasons;
      RecyclerView reasons = ViewBindings.findChildViewById(rootView, id);
      if (reasons == null) {
        break missingId;
      }

      id = R.id.availableSwitch;
      SwitchCompat availableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (availableSwitch == null) {
        break missingId;
      }

      id = R.id.startDate;
      View startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }
      // startDate and endDate are separate instances of the same include, each bound to its own
      // root. Their inner views therefore share ids, but each lookup stays scoped to its own
      // subtree.
      ViewSelectorBinding binding_startDate = ViewSelectorBinding.bind(startDate);

      id = R.id.endDate;
      View endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }
      ViewSelectorBinding binding_endDate = ViewSelectorBinding.bind(endDate);

      id = R.id.location;
      View location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }
      // The location include uses a different binding type than the description include below.
      // Each field's type must match the layout that the id actually points to.
      ViewAutocompleteInputFieldBinding binding_location = ViewAutocompleteInputFieldBinding.bind(location);

      id = R.id.description;
      View description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      // description is the last included layout; the remaining lookups are plain views returned
      // directly.
      ViewInputFieldBinding binding_description = ViewInputFieldBinding.bind(description);

      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      // buttonAdd sits alongside buttonsContainer and editContainer in the lookup order. All three
      // must exist whatever is shown on screen, because visibility has no effect on these lookups.
      id = R.id.buttonAdd;
      Button buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.editContainer;
      LinearLayout editContainer = ViewBindings.findChildViewById(rootView, id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.buttonEdit;
      Button buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      // The root is cast unchecked to LinearLayout, so a different root type throws
      // ClassCastException here after every lookup has passed.
      return new FragmentAlterAbsenceBinding((LinearLayout) rootView, binding_toolbarLayout,
          connectivityView, controlsContainer, reasons, availableSwitch, binding_startDate,
          binding_endDate, binding_location, binding_description, buttonsContainer, buttonAdd,
          editContainer, buttonEdit, buttonSave);
    }
    // Reached only through a break. The resource name of id is in package:type/entry form and is
    // appended to a fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
