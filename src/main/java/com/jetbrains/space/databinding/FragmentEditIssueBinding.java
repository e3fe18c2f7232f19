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

/**
 * Holds the views of the issue editor. Many entries are nested bindings for included layouts, and
 * priorityElement, sprintElement and stateElement share one binding type. Every field is final and
 * set once in the constructor.
 */
public final class FragmentEditIssueBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView attachmentList;

  @NonNull
  public final TextView assigneeLabel;

  @NonNull
  public final EditIssueAuthorElementBinding authorElement;

  @NonNull
  public final TextView dueDateLabel;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final TextView estimateLabel;

  @NonNull
  public final EditIssueControlsBinding controls;

  @NonNull
  public final TextView footerLabel;

  /**
   * Declared as a TextView despite its name. It is not a list widget, unlike tagViewList, which is
   * the RecyclerView.
   */
  @NonNull
  public final TextView linkList;

  @NonNull
  public final LinearLayout linkListLayout;

  @NonNull
  public final EditIssueCommonElementBinding priorityElement;

  @NonNull
  public final LinearLayout sprintLayout;

  @NonNull
  public final EditIssueCommonElementBinding sprintElement;

  @NonNull
  public final Chip chip;

  @NonNull
  public final IssueEditDescriptionItemBinding descriptionItem;

  @NonNull
  public final EditIssueCommonElementBinding stateElement;

  @NonNull
  public final FrameLayout attachmentsContainer;

  @NonNull
  public final LinearLayout tagListLayout;

  @NonNull
  public final TextView priorityLabel;

  @NonNull
  public final SubItemsView subItemsView;

  /**
   * Also a TextView. The RecyclerView for tags is tagViewList, kept separate from this label.
   */
  @NonNull
  public final TextView tagList;

  @NonNull
  public final RecyclerView tagViewList;

  @NonNull
  public final ToolbarWithDescriptionBinding toolbar;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final RecyclerView watcherList;

  @NonNull
  public final RecyclerView itemList;

  /**
   * The constructor takes 29 arguments, many of the same type: six RecyclerViews, eight TextViews,
   * three LinearLayouts and three EditIssueCommonElementBinding. Their order must match the
   * parameter list exactly, because a misplaced argument of the same type compiles silently.
   */
  public FragmentEditIssueBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView attachmentList, @NonNull TextView assigneeLabel,
      @NonNull EditIssueAuthorElementBinding authorElement, @NonNull TextView dueDateLabel,
      @NonNull ConnectivityView connectivityView, @NonNull NestedScrollView scrollView,
      @NonNull RecyclerView commentList, @NonNull TextView estimateLabel,
      @NonNull EditIssueControlsBinding controls, @NonNull TextView footerLabel,
      @NonNull TextView linkList, @NonNull LinearLayout linkListLayout,
      @NonNull EditIssueCommonElementBinding priorityElement, @NonNull LinearLayout sprintLayout,
      @NonNull EditIssueCommonElementBinding sprintElement, @NonNull Chip chip,
      @NonNull IssueEditDescriptionItemBinding descriptionItem,
      @NonNull EditIssueCommonElementBinding stateElement,
      @NonNull FrameLayout attachmentsContainer, @NonNull LinearLayout tagListLayout,
      @NonNull TextView priorityLabel, @NonNull SubItemsView subItemsView,
      @NonNull TextView tagList, @NonNull RecyclerView tagViewList,
      @NonNull ToolbarWithDescriptionBinding toolbar, @NonNull TextView titleLabel,
      @NonNull RecyclerView watcherList, @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.attachmentList = attachmentList;
    this.assigneeLabel = assigneeLabel;
    this.authorElement = authorElement;
    this.dueDateLabel = dueDateLabel;
    this.connectivityView = connectivityView;
    this.scrollView = scrollView;
    this.commentList = commentList;
    this.estimateLabel = estimateLabel;
    this.controls = controls;
    this.footerLabel = footerLabel;
    this.linkList = linkList;
    this.linkListLayout = linkListLayout;
    this.priorityElement = priorityElement;
    this.sprintLayout = sprintLayout;
    this.sprintElement = sprintElement;
    this.chip = chip;
    this.descriptionItem = descriptionItem;
    this.stateElement = stateElement;
    this.attachmentsContainer = attachmentsContainer;
    this.tagListLayout = tagListLayout;
    this.priorityLabel = priorityLabel;
    this.subItemsView = subItemsView;
    this.tagList = tagList;
    this.tagViewList = tagViewList;
    this.toolbar = toolbar;
    this.titleLabel = titleLabel;
    this.watcherList = watcherList;
    this.itemList = itemList;
  }

  /**
   * Returns the LinearLayout given as rootView.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
