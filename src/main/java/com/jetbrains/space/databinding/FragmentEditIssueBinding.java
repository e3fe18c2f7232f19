/*
 * Gives typed access to the issue editor layout through a static bind method that takes an already
 * created root view. bind performs thirty lookups by ID in a fixed order, from attachList to
 * parentIssuesContainer. It hands seven of the found views to nested binding classes (author
 * element, controls, three common elements, description item and toolbar), so their inner views
 * are checked too. The first lookup that returns null stops the process, and a
 * NullPointerException names the missing ID; otherwise all results go into the constructor in the
 * same order.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import circlet.android.ui.common.connectivity.ConnectivityView;
import circlet.android.ui.issue.SubItemsView;

import com.google.android.material.chip.Chip;
import com.jetbrains.space.R;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the issue editor. Many entries are nested bindings for included layouts, and
 * issueBoardContainerElement, issueChecklistContainerElement and issueParentsContainerElement share one binding type. Every field is final and
 * set once in the constructor.
 */
public final class FragmentEditIssueBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView attachList;

  @NonNull
  public final TextView attachmentsLabel;

  /**
   * A nested binding produced by EditIssueAuthorElementBinding.bind, so its inner views are
   * reached through it rather than through fields here.
   */
  @NonNull
  public final EditIssueAuthorElementBinding authorElement;

  @NonNull
  public final TextView dueDateLabel;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView customFieldsList;

  @NonNull
  public final TextView authorLabel;

  @NonNull
  public final EditIssueControlsBinding editIssueControls;

  @NonNull
  public final TextView errorView;

  /**
   * Declared as a TextView despite its name. It is not a list widget, unlike tagsList, which is
   * the RecyclerView.
   */
  @NonNull
  public final TextView errorButton;

  @NonNull
  public final LinearLayout controlsContainer;

  /**
   * Shares its binding type with issueChecklistContainerElement and issueParentsContainerElement;
   * each wraps a different included view, and the constructor tells them apart only by position.
   */
  @NonNull
  public final EditIssueCommonElementBinding issueBoardContainerElement;

  /**
   * A plain LinearLayout, separate from the nested binding issueBoardContainerElement above even
   * though the names are close.
   */
  @NonNull
  public final LinearLayout issueBoardContainer;

  @NonNull
  public final EditIssueCommonElementBinding issueChecklistContainerElement;

  /**
   * chip and issueDueDate are both Chip but come from different IDs, R.id.chip and
   * R.id.issueDueDate.
   */
  @NonNull
  public final Chip chip;

  @NonNull
  public final IssueEditDescriptionItemBinding issueEditDescriptionItem;

  @NonNull
  public final EditIssueCommonElementBinding issueParentsContainerElement;

  /**
   * Typed as FrameLayout here; subItemsView below is the SubItemsView widget.
   */
  @NonNull
  public final FrameLayout noSubItemsView;

  @NonNull
  public final LinearLayout issueChecklistContainer;

  @NonNull
  public final TextView subItemsLabel;

  @NonNull
  public final SubItemsView subItemsView;

  /**
   * Also a TextView. The RecyclerView for tags is tagsList, kept separate from this label.
   */
  @NonNull
  public final TextView tagsLabel;

  @NonNull
  public final RecyclerView tagsList;

  @NonNull
  public final ToolbarWithDescriptionBinding toolbarLayout;

  @NonNull
  public final TextView topicsLabel;

  @NonNull
  public final RecyclerView topicsList;

  @NonNull
  public final RecyclerView unfilledElementList;

  @NonNull
  public final Chip issueDueDate;

  @NonNull
  public final LinearLayout parentIssuesContainer;

  /**
   * Takes thirty-one arguments in the same order bind passes them; many share a type (TextView,
   * RecyclerView, LinearLayout, Chip, EditIssueCommonElementBinding), so a reordering compiles but
   * binds the wrong views.
   */
  public FragmentEditIssueBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView attachList, @NonNull TextView attachmentsLabel,
      @NonNull EditIssueAuthorElementBinding authorElement, @NonNull TextView dueDateLabel,
      @NonNull ConnectivityView connectivityView, @NonNull NestedScrollView scrollView,
      @NonNull RecyclerView customFieldsList, @NonNull TextView authorLabel,
      @NonNull EditIssueControlsBinding editIssueControls, @NonNull TextView errorView,
      @NonNull TextView errorButton, @NonNull LinearLayout controlsContainer,
      @NonNull EditIssueCommonElementBinding issueBoardContainerElement, @NonNull LinearLayout issueBoardContainer,
      @NonNull EditIssueCommonElementBinding issueChecklistContainerElement, @NonNull Chip chip,
      @NonNull IssueEditDescriptionItemBinding issueEditDescriptionItem,
      @NonNull EditIssueCommonElementBinding issueParentsContainerElement,
      @NonNull FrameLayout noSubItemsView, @NonNull LinearLayout issueChecklistContainer,
      @NonNull TextView subItemsLabel, @NonNull SubItemsView subItemsView,
      @NonNull TextView tagsLabel, @NonNull RecyclerView tagsList,
      @NonNull ToolbarWithDescriptionBinding toolbarLayout, @NonNull TextView topicsLabel,
      @NonNull RecyclerView topicsList, @NonNull RecyclerView unfilledElementList,
      @NonNull Chip issueDueDate, @NonNull LinearLayout parentIssuesContainer) {
    this.rootView = rootView;
    this.attachList = attachList;
    this.attachmentsLabel = attachmentsLabel;
    this.authorElement = authorElement;
    this.dueDateLabel = dueDateLabel;
    this.connectivityView = connectivityView;
    this.scrollView = scrollView;
    this.customFieldsList = customFieldsList;
    this.authorLabel = authorLabel;
    this.editIssueControls = editIssueControls;
    this.errorView = errorView;
    this.errorButton = errorButton;
    this.controlsContainer = controlsContainer;
    this.issueBoardContainerElement = issueBoardContainerElement;
    this.issueBoardContainer = issueBoardContainer;
    this.issueChecklistContainerElement = issueChecklistContainerElement;
    this.chip = chip;
    this.issueEditDescriptionItem = issueEditDescriptionItem;
    this.issueParentsContainerElement = issueParentsContainerElement;
    this.noSubItemsView = noSubItemsView;
    this.issueChecklistContainer = issueChecklistContainer;
    this.subItemsLabel = subItemsLabel;
    this.subItemsView = subItemsView;
    this.tagsLabel = tagsLabel;
    this.tagsList = tagsList;
    this.toolbarLayout = toolbarLayout;
    this.topicsLabel = topicsLabel;
    this.topicsList = topicsList;
    this.unfilledElementList = unfilledElementList;
    this.issueDueDate = issueDueDate;
    this.parentIssuesContainer = parentIssuesContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The caller must inflate the layout and pass its LinearLayout root, since the class offers no
   * inflate method and the final cast rejects other root types.
   */
  @NonNull
  public static FragmentEditIssueBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the absent view; a layout
    // lacking errorView exits after ten lookups with id equal to R.id.errorView.
    missingId: {
      id = R.id.attachList;
      RecyclerView attachList = ViewBindings.findChildViewById(rootView, id);
      if (attachList == null) {
        break missingId;
      }

      id = R.id.attachmentsLabel;
      TextView attachmentsLabel = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsLabel == null) {
        break missingId;
      }

      id = R.id.authorElement;
      View authorElement = ViewBindings.findChildViewById(rootView, id);
      if (authorElement == null) {
        break missingId;
      }
      // Nested binds run as soon as their view is found, so a fault inside the included author
      // layout throws before dueDateLabel is looked up.
      EditIssueAuthorElementBinding binding_authorElement = EditIssueAuthorElementBinding.bind(authorElement);

      id = R.id.dueDateLabel;
      TextView dueDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dueDateLabel == null) {
        break missingId;
      }

      id = R.id.connectivityView;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.customFieldsList;
      RecyclerView customFieldsList = ViewBindings.findChildViewById(rootView, id);
      if (customFieldsList == null) {
        break missingId;
      }

      id = R.id.authorLabel;
      TextView authorLabel = ViewBindings.findChildViewById(rootView, id);
      if (authorLabel == null) {
        break missingId;
      }

      id = R.id.editIssueControls;
      View editIssueControls = ViewBindings.findChildViewById(rootView, id);
      if (editIssueControls == null) {
        break missingId;
      }
      // EditIssueControlsBinding.bind checks the controls include's own children, and its
      // exception names an ID from that layout.
      EditIssueControlsBinding binding_editIssueControls = EditIssueControlsBinding.bind(editIssueControls);

      id = R.id.errorView;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // The generic lookup result is cast to TextView at this assignment, so a view of another
      // type under this ID throws ClassCastException here.
      id = R.id.errorButton;
      TextView errorButton = ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      id = R.id.controlsContainer;
      LinearLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.issueBoardContainerElement;
      View issueBoardContainerElement = ViewBindings.findChildViewById(rootView, id);
      if (issueBoardContainerElement == null) {
        break missingId;
      }
      // The same binding class is applied to three different included views, here and at two later
      // steps; each call returns a separate instance.
      EditIssueCommonElementBinding binding_issueBoardContainerElement = EditIssueCommonElementBinding.bind(issueBoardContainerElement);

      id = R.id.issueBoardContainer;
      LinearLayout issueBoardContainer = ViewBindings.findChildViewById(rootView, id);
      if (issueBoardContainer == null) {
        break missingId;
      }

      id = R.id.issueChecklistContainerElement;
      View issueChecklistContainerElement = ViewBindings.findChildViewById(rootView, id);
      if (issueChecklistContainerElement == null) {
        break missingId;
      }
      EditIssueCommonElementBinding binding_issueChecklistContainerElement = EditIssueCommonElementBinding.bind(issueChecklistContainerElement);

      id = R.id.chip;
      Chip chip = ViewBindings.findChildViewById(rootView, id);
      if (chip == null) {
        break missingId;
      }

      id = R.id.issueEditDescriptionItem;
      View issueEditDescriptionItem = ViewBindings.findChildViewById(rootView, id);
      if (issueEditDescriptionItem == null) {
        break missingId;
      }
      IssueEditDescriptionItemBinding binding_issueEditDescriptionItem = IssueEditDescriptionItemBinding.bind(issueEditDescriptionItem);

      id = R.id.issueParentsContainerElement;
      View issueParentsContainerElement = ViewBindings.findChildViewById(rootView, id);
      if (issueParentsContainerElement == null) {
        break missingId;
      }
      // Third use of EditIssueCommonElementBinding, bound from R.id.issueParentsContainerElement;
      // the plain parentIssuesContainer is looked up last of all.
      EditIssueCommonElementBinding binding_issueParentsContainerElement = EditIssueCommonElementBinding.bind(issueParentsContainerElement);

      id = R.id.noSubItemsView;
      FrameLayout noSubItemsView = ViewBindings.findChildViewById(rootView, id);
      if (noSubItemsView == null) {
        break missingId;
      }

      id = R.id.issueChecklistContainer;
      LinearLayout issueChecklistContainer = ViewBindings.findChildViewById(rootView, id);
      if (issueChecklistContainer == null) {
        break missingId;
      }

      id = R.id.subItemsLabel;
      TextView subItemsLabel = ViewBindings.findChildViewById(rootView, id);
      if (subItemsLabel == null) {
        break missingId;
      }

      id = R.id.subItemsView;
      SubItemsView subItemsView = ViewBindings.findChildViewById(rootView, id);
      if (subItemsView == null) {
        break missingId;
      }

      // tagsLabel and tagsList are separate lookups, so a layout with only one of them still fails
      // at the other.
      id = R.id.tagsLabel;
      TextView tagsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tagsLabel == null) {
        break missingId;
      }

      id = R.id.tagsList;
      RecyclerView tagsList = ViewBindings.findChildViewById(rootView, id);
      if (tagsList == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // toolbarLayout becomes a ToolbarWithDescriptionBinding, the same type the commit list and
      // file tree bindings use for their toolbar.
      ToolbarWithDescriptionBinding binding_toolbarLayout = ToolbarWithDescriptionBinding.bind(toolbarLayout);

      id = R.id.topicsLabel;
      TextView topicsLabel = ViewBindings.findChildViewById(rootView, id);
      if (topicsLabel == null) {
        break missingId;
      }

      id = R.id.topicsList;
      RecyclerView topicsList = ViewBindings.findChildViewById(rootView, id);
      if (topicsList == null) {
        break missingId;
      }

      id = R.id.unfilledElementList;
      RecyclerView unfilledElementList = ViewBindings.findChildViewById(rootView, id);
      if (unfilledElementList == null) {
        break missingId;
      }

      id = R.id.issueDueDate;
      Chip issueDueDate = ViewBindings.findChildViewById(rootView, id);
      if (issueDueDate == null) {
        break missingId;
      }

      id = R.id.parentIssuesContainer;
      LinearLayout parentIssuesContainer = ViewBindings.findChildViewById(rootView, id);
      if (parentIssuesContainer == null) {
        break missingId;
      }

      // All thirty-one values go in constructor order, with the nested bindings passed instead of
      // their raw views.
      return new FragmentEditIssueBinding((LinearLayout) rootView, attachList, attachmentsLabel, binding_authorElement, dueDateLabel, connectivityView, scrollView, customFieldsList, authorLabel, binding_editIssueControls, errorView, errorButton, controlsContainer, binding_issueBoardContainerElement, issueBoardContainer, binding_issueChecklistContainerElement, chip, binding_issueEditDescriptionItem, binding_issueParentsContainerElement, noSubItemsView, issueChecklistContainer, subItemsLabel, subItemsView, tagsLabel, tagsList, binding_toolbarLayout, topicsLabel, topicsList, unfilledElementList, issueDueDate, parentIssuesContainer);
    }
    // Reached only after a break; the resource name of the failed ID forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
