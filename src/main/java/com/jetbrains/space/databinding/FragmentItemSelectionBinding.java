/*
 * Inflates a layout with a CoordinatorLayout root, checks six required children in a fixed order
 * and returns a binding whose toolbar part comes from ToolbarNormalBinding.bind. The
 * three-argument inflate builds the binding through the two-argument one first and attaches the
 * root only afterwards, so a failed lookup throws before parent is changed. A missing child raises
 * NullPointerException naming the resource ID searched last.
 */
package com.jetbrains.space.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import circlet.android.ui.common.connectivity.ConnectivityView;
import circlet.android.ui.settings.EmptyStateComponent;
import circlet.android.ui.settings.SearchComponent;

import com.google.android.material.appbar.AppBarLayout;

public final class FragmentItemSelectionBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final ConnectivityView connectivityView;

    @NonNull
    public final EmptyStateComponent emptyState;

    @NonNull
    public final SearchComponent searchComponent;

    @NonNull
    public final RecyclerView searchList;

    /**
     * The same view as {@link #searchList}; some callers read it under this name.
     */
    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final ToolbarNormalBinding toolbarNormal;

    /**
     * Performs no checks. The app bar checked in inflate has no parameter here, so the binding
     * does not keep it.
     */
    public FragmentItemSelectionBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ConnectivityView connectivityView, @NonNull EmptyStateComponent emptyState,
            @NonNull SearchComponent searchComponent, @NonNull RecyclerView searchList,
            @NonNull ToolbarNormalBinding toolbarNormal) {
        this.rootView = rootView;
        this.connectivityView = connectivityView;
        this.emptyState = emptyState;
        this.searchComponent = searchComponent;
        this.searchList = searchList;
        this.listView = searchList;
        this.toolbarNormal = toolbarNormal;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentItemSelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because the binding is built before attaching, a lookup failure leaves parent unchanged;
        // attachToParent true needs a non-null parent.
        FragmentItemSelectionBinding binding = inflate(inflater, parent);
        if (attachToParent) {
            parent.addView(binding.rootView);
        }
        return binding;
    }

    @NonNull
    public static FragmentItemSelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // parent only supplies layout params; the view is not added to it here.
        View root = inflater.inflate(2131493059, parent, false);
        int id = 2131296448;
        missingId: {
            // The app bar only has to be present; its result is compared with null and then
            // dropped.
            if ((AppBarLayout) ViewBindings.findChildViewById(root, 2131296448) == null) {
                break missingId;
            }

            id = 2131296724;
            ConnectivityView connectivityView = ViewBindings.findChildViewById(root, 2131296724);
            if (connectivityView == null) {
                break missingId;
            }

            id = 2131296890;
            EmptyStateComponent emptyState = ViewBindings.findChildViewById(root, 2131296890);
            if (emptyState == null) {
                break missingId;
            }

            id = 2131297583;
            SearchComponent searchComponent = ViewBindings.findChildViewById(root, 2131297583);
            if (searchComponent == null) {
                break missingId;
            }

            // The searchList field is filled from this ID.
            id = 2131297577;
            RecyclerView searchList = ViewBindings.findChildViewById(root, 2131297577);
            if (searchList == null) {
                break missingId;
            }

            id = 2131297842;
            // Kept as a plain View because only ToolbarNormalBinding uses it; the binding stores
            // that nested binding, not this view.
            View toolbarNormal = ViewBindings.findChildViewById(root, 2131297842);
            if (toolbarNormal == null) {
                break missingId;
            }
            // The toolbarNormal's own children are checked inside ToolbarNormalBinding.bind, not here.
            ToolbarNormalBinding binding_toolbar = ToolbarNormalBinding.bind(toolbarNormal);

            // The root cast comes last, so every missing child is reported before a wrong root
            // type would throw ClassCastException.
            return new FragmentItemSelectionBinding((CoordinatorLayout) root, connectivityView,
                    emptyState, searchComponent, searchList, binding_toolbar);
        }
        // id names the lookup tried last; for example, a missing emptyState leaves id at the value
        // set just before that lookup.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
