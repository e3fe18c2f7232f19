/*
 * Inflates and binds the poll creation layout, resolving thirteen views below a LinearLayout root.
 * A menu header and an edit-field container are wrapped in their own bindings. The rest are a
 * container, the variants list, four RichLabel toggles, time-limit title and container, date and
 * time texts, and an add button. The constructor also fills four alias fields from the same
 * arguments, so each alias always refers to the same view object as its partner. bind checks each
 * id in order and either builds the holder or throws, naming the first missing id.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.runtime.widgets.RichLabel;
import com.jetbrains.space.R;

public final class FragmentPollCreationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a raw view, built from the view found under R.id.menuHeader.
   */
  @NonNull
  public final ViewMenuHeaderBinding menuHeader;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final BottomSheetEditFieldContainerBinding editFieldContainer;

  @NonNull
  public final RecyclerView variantsList;

  @NonNull
  public final RichLabel multiChoiceLabel;

  @NonNull
  public final RichLabel anonymousLabel;

  @NonNull
  public final RichLabel extendableLabel;

  /**
   * Also a RichLabel like the three labels above, but it has no alias field.
   */
  @NonNull
  public final RichLabel timeLimitSwitch;

  @NonNull
  public final TextView timeLimitTitle;

  @NonNull
  public final LinearLayout timeLimitContainer;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView addButton;

  /**
   * The same view as {@link #variantsList}; some callers read it under this name.
   */
  @NonNull
  public final RecyclerView variants;

  /**
   * The same view as {@link #anonymousLabel}; some callers read it under this name.
   */
  @NonNull
  public final RichLabel anonymousSwitch;

  /**
   * The same view as {@link #multiChoiceLabel}; some callers read it under this name.
   */
  @NonNull
  public final RichLabel multipleChoiceSwitch;

  /**
   * The same view as {@link #extendableLabel}; some callers read it under this name.
   */
  @NonNull
  public final RichLabel addVariantsSwitch;

  /**
   * Fourteen parameters; the four alias fields are not among them and are filled from the matching
   * parameters.
   */
  private FragmentPollCreationBinding(@NonNull LinearLayout rootView,
      @NonNull ViewMenuHeaderBinding menuHeader, @NonNull LinearLayout container,
      @NonNull BottomSheetEditFieldContainerBinding editFieldContainer,
      @NonNull RecyclerView variantsList, @NonNull RichLabel multiChoiceLabel,
      @NonNull RichLabel anonymousLabel, @NonNull RichLabel extendableLabel,
      @NonNull RichLabel timeLimitSwitch, @NonNull TextView timeLimitTitle,
      @NonNull LinearLayout timeLimitContainer, @NonNull TextView dateView,
      @NonNull TextView timeView, @NonNull TextView addButton) {
    this.rootView = rootView;
    this.menuHeader = menuHeader;
    this.container = container;
    this.editFieldContainer = editFieldContainer;
    this.variantsList = variantsList;
    this.multiChoiceLabel = multiChoiceLabel;
    this.anonymousLabel = anonymousLabel;
    this.extendableLabel = extendableLabel;
    this.timeLimitSwitch = timeLimitSwitch;
    this.timeLimitTitle = timeLimitTitle;
    this.timeLimitContainer = timeLimitContainer;
    this.dateView = dateView;
    this.timeView = timeView;
    this.addButton = addButton;
    // Each alias takes the very same reference as its partner, for example variants and
    // variantsList; since both are final they cannot diverge, and renaming or removing a partner
    // means updating its alias here.
    this.variants = variantsList;
    this.anonymousSwitch = anonymousLabel;
    this.multipleChoiceSwitch = multiChoiceLabel;
    this.addVariantsSwitch = extendableLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPollCreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPollCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done below only on request, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_poll_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPollCreationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, setting id first: if timeLimitContainer were missing, the nine
    // lookups before it succeed, id stays R.id.timeLimitContainer, and the message names it.
    missingId: {
      id = R.id.menuHeader;
      View menuHeader = ViewBindings.findChildViewById(rootView, id);
      if (menuHeader == null) {
        break missingId;
      }
      ViewMenuHeaderBinding binding_menuHeader = ViewMenuHeaderBinding.bind(menuHeader);

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.editFieldContainer;
      // Found as a plain View, since only the nested binding below is kept.
      View editFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (editFieldContainer == null) {
        break missingId;
      }
      // Builds the nested binding before the variants list is checked, so its failures surface
      // first.
      BottomSheetEditFieldContainerBinding binding_editFieldContainer = BottomSheetEditFieldContainerBinding.bind(editFieldContainer);

      id = R.id.variantsList;
      RecyclerView variantsList = ViewBindings.findChildViewById(rootView, id);
      if (variantsList == null) {
        break missingId;
      }

      // The four RichLabel lookups share one type and differ only by id, so swapped ids in the
      // layout would bind without error.
      id = R.id.multiChoiceLabel;
      RichLabel multiChoiceLabel = ViewBindings.findChildViewById(rootView, id);
      if (multiChoiceLabel == null) {
        break missingId;
      }

      id = R.id.anonymousLabel;
      RichLabel anonymousLabel = ViewBindings.findChildViewById(rootView, id);
      if (anonymousLabel == null) {
        break missingId;
      }

      id = R.id.extendableLabel;
      RichLabel extendableLabel = ViewBindings.findChildViewById(rootView, id);
      if (extendableLabel == null) {
        break missingId;
      }

      id = R.id.timeLimitSwitch;
      RichLabel timeLimitSwitch = ViewBindings.findChildViewById(rootView, id);
      if (timeLimitSwitch == null) {
        break missingId;
      }

      id = R.id.timeLimitTitle;
      TextView timeLimitTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeLimitTitle == null) {
        break missingId;
      }

      id = R.id.timeLimitContainer;
      LinearLayout timeLimitContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeLimitContainer == null) {
        break missingId;
      }

      id = R.id.dateView;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.addButton;
      TextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      // Needs a LinearLayout root; arguments follow the constructor's order, and the aliases are
      // derived inside the constructor rather than passed.
      return new FragmentPollCreationBinding((LinearLayout) rootView, binding_menuHeader, container,
          binding_editFieldContainer, variantsList, multiChoiceLabel, anonymousLabel,
          extendableLabel, timeLimitSwitch, timeLimitTitle, timeLimitContainer, dateView, timeView,
          addButton);
    }
    // Resolves the id left by the failed lookup to its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
