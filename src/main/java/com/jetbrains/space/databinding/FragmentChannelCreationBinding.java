/*
 * Binds the channel creation screen: a LinearLayout root holding a header include, a connectivity
 * view, an include for the new channel's details and an include for choosing members. The inflate
 * overloads inflate the layout and pass it to bind. bind finds four ids in order. Three of them
 * are includes, each wrapped by its own binding class's bind, so most fields are nested binding
 * objects rather than plain views. The first absent outer id is reported in a
 * NullPointerException.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.ui.common.connectivity.ConnectivityView;
import com.jetbrains.space.R;

public final class FragmentChannelCreationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarWithActionBinding header;

  @NonNull
  public final ConnectivityView connectivityView;

  @NonNull
  public final EditNewChannelInfoBinding editNewChannelInfo;

  @NonNull
  public final SelectMembersBinding selectMembers;

  private FragmentChannelCreationBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarWithActionBinding header, @NonNull ConnectivityView connectivityView,
      @NonNull EditNewChannelInfoBinding editNewChannelInfo,
      @NonNull SelectMembersBinding selectMembers) {
    this.rootView = rootView;
    this.header = header;
    this.connectivityView = connectivityView;
    this.editNewChannelInfo = editNewChannelInfo;
    this.selectMembers = selectMembers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelCreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; parent only provides layout params, and
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_channel_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelCreationBinding bind(@NonNull View rootView) {
    int id;
    // id holds the lookup in progress, so a break reports the first missing outer view. The order
    // is header, connectivityView, editNewChannelInfo, then selectMembers.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Each nested bind runs right after its root is found. A view missing inside an include
      // makes that inner bind throw first, naming the inner id rather than one of these outer ids.
      ToolbarWithActionBinding binding_header = ToolbarWithActionBinding.bind(header);

      id = R.id.connectivityView;
      ConnectivityView connectivityView = ViewBindings.findChildViewById(rootView, id);
      if (connectivityView == null) {
        break missingId;
      }

      id = R.id.editNewChannelInfo;
      View editNewChannelInfo = ViewBindings.findChildViewById(rootView, id);
      if (editNewChannelInfo == null) {
        break missingId;
      }
      // The channel info include is bound before selectMembers is looked up, so an error inside it
      // is reported even if selectMembers is also absent.
      EditNewChannelInfoBinding binding_editNewChannelInfo = EditNewChannelInfoBinding.bind(editNewChannelInfo);

      id = R.id.selectMembers;
      View selectMembers = ViewBindings.findChildViewById(rootView, id);
      if (selectMembers == null) {
        break missingId;
      }
      SelectMembersBinding binding_selectMembers = SelectMembersBinding.bind(selectMembers);

      // The root is cast to LinearLayout without a check; the three include bindings are stored,
      // not their root views.
      return new FragmentChannelCreationBinding((LinearLayout) rootView, binding_header,
          connectivityView, binding_editNewChannelInfo, binding_selectMembers);
    }
    // Reached only through a break. The exception names the first outer id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
