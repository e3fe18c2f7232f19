/*
 * Inflates and binds the meeting screen layout, resolving seventeen views below a LinearLayout
 * root. These include a plain Toolbar, a connectivity view, an error text, a scrolling content
 * area, title, organizer, date and occurrence texts, a status selector, location and join-link
 * blocks, and a participants list. inflate creates the tree and hands the root to bind. bind looks
 * each view up in field order and builds the holder only when every one is found; otherwise it
 * throws with the first missing id's name. No nested binding is made here, unlike the screens that
 * wrap their toolbar.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.ui.common.connectivity.ConnectivityView;
import circlet.android.ui.meeting.MeetingStatusSelector;
import com.jetbrains.space.R;

public final class FragmentMeetingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A raw Toolbar is held here rather than a toolbar binding, so callers reach its children
   * through the Toolbar itself.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final TextView meetingErrorView;

  /**
   * Lookups search below the root at any depth, so each field is resolved by id alone, whichever
   * container it sits in.
   */
  @NonNull
  public final ScrollView content;

  @NonNull
  public final TextView meetingTitle;

  @NonNull
  public final TextView organizer;

  @NonNull
  public final TextView dates;

  @NonNull
  public final TextView occurrence;

  @NonNull
  public final MeetingStatusSelector statusSelector;

  @NonNull
  public final LinearLayout locationsBlock;

  @NonNull
  public final RecyclerView locations;

  @NonNull
  public final TextView showMoreLocations;

  @NonNull
  public final LinearLayout joinLinkBlock;

  @NonNull
  public final TextView joinLinkTitle;

  @NonNull
  public final TextView joinButton;

  @NonNull
  public final TextView participantsTitle;

  @NonNull
  public final RecyclerView participants;

  /**
   * Eighteen parameters, many of them TextView; arguments swapped at the call in bind would still
   * compile, so the call's order must be kept in step with this list.
   */
  private FragmentMeetingBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ConnectivityView connectivityView, @NonNull TextView meetingErrorView,
      @NonNull ScrollView content, @NonNull TextView meetingTitle, @NonNull TextView organizer,
      @NonNull TextView dates, @NonNull TextView occurrence,
      @NonNull MeetingStatusSelector statusSelector, @NonNull LinearLayout locationsBlock,
      @NonNull RecyclerView locations, @NonNull TextView showMoreLocations,
      @NonNull LinearLayout joinLinkBlock, @NonNull TextView joinLinkTitle,
      @NonNull TextView joinButton, @NonNull TextView participantsTitle,
      @NonNull RecyclerView participants) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.connectivityView = connectivityView;
    this.meetingErrorView = meetingErrorView;
    this.content = content;
    this.meetingTitle = meetingTitle;
    this.organizer = organizer;
    this.dates = dates;
    this.occurrence = occurrence;
    this.statusSelector = statusSelector;
    this.locationsBlock = locationsBlock;
    this.locations = locations;
    this.showMoreLocations = showMoreLocations;
    this.joinLinkBlock = joinLinkBlock;
    this.joinLinkTitle = joinLinkTitle;
    this.joinButton = joinButton;
    this.participantsTitle = participantsTitle;
    this.participants = participants;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; it is added to parent only when asked, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingBinding bind(@NonNull View rootView) {
    int id;
    // Each of the seventeen lookups sets id before searching: if locations were missing, the ten
    // lookups before it succeed, id stays R.id.locations, and the message names it.
    missingId: {
      id = R.id.toolbar;
      // The found view is assigned straight to its declared type, so an id placed on a view of
      // another class fails with ClassCastException rather than a missing-view error.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.connectivityView;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = R.id.meetingErrorView;
      TextView meetingErrorView = ViewBindings.findChildViewById(rootView, id);
      if (meetingErrorView == null) {
        break missingId;
      }

      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.meetingTitle;
      TextView meetingTitle = ViewBindings.findChildViewById(rootView, id);
      if (meetingTitle == null) {
        break missingId;
      }

      id = R.id.organizer;
      TextView organizer = ViewBindings.findChildViewById(rootView, id);
      if (organizer == null) {
        break missingId;
      }

      id = R.id.dates;
      TextView dates = ViewBindings.findChildViewById(rootView, id);
      if (dates == null) {
        break missingId;
      }

      id = R.id.occurrence;
      TextView occurrence = ViewBindings.findChildViewById(rootView, id);
      if (occurrence == null) {
        break missingId;
      }

      id = R.id.statusSelector;
      MeetingStatusSelector statusSelector = ViewBindings.findChildViewById(rootView, id);
      if (statusSelector == null) {
        break missingId;
      }

      // locationsBlock and locations are checked separately, so the container and the list inside
      // it must both carry their ids.
      id = R.id.locationsBlock;
      LinearLayout locationsBlock = ViewBindings.findChildViewById(rootView, id);
      if (locationsBlock == null) {
        break missingId;
      }

      id = R.id.locations;
      RecyclerView locations = ViewBindings.findChildViewById(rootView, id);
      if (locations == null) {
        break missingId;
      }

      id = R.id.showMoreLocations;
      TextView showMoreLocations = ViewBindings.findChildViewById(rootView, id);
      if (showMoreLocations == null) {
        break missingId;
      }

      // The join-link block, its title and its button are each required; hiding them is left to
      // callers, since all must exist for binding to succeed.
      id = R.id.joinLinkBlock;
      LinearLayout joinLinkBlock = ViewBindings.findChildViewById(rootView, id);
      if (joinLinkBlock == null) {
        break missingId;
      }

      id = R.id.joinLinkTitle;
      TextView joinLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (joinLinkTitle == null) {
        break missingId;
      }

      id = R.id.joinButton;
      TextView joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.participantsTitle;
      TextView participantsTitle = ViewBindings.findChildViewById(rootView, id);
      if (participantsTitle == null) {
        break missingId;
      }

      // The last lookup; once it passes, every field is non-null and the holder can be built.
      id = R.id.participants;
      RecyclerView participants = ViewBindings.findChildViewById(rootView, id);
      if (participants == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, and the argument order must match the constructor
      // exactly, because nine TextView arguments would accept one another silently.
      return new FragmentMeetingBinding((LinearLayout) rootView, toolbar, connectivityView,
          meetingErrorView, content, meetingTitle, organizer, dates, occurrence, statusSelector,
          locationsBlock, locations, showMoreLocations, joinLinkBlock, joinLinkTitle, joinButton,
          participantsTitle, participants);
    }
    // id here is the one left by the failed lookup, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
