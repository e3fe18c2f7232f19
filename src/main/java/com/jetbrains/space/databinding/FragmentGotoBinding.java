/*
 * Inflates a layout with a CoordinatorLayout root, resolves seven required children in a fixed
 * order, then resolves four children of the included toolbar view and wraps them in a nested
 * ToolbarWithOrgButtonBinding. Two labeled blocks share the failure handling: the outer one
 * reports a missing top-level view through the root's resources, and the inner one reports a
 * missing toolbar child through the toolbar view's resources. Either failure throws
 * NullPointerException with the resource name of the ID searched last. On success one binding
 * holds references to every view found.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import circlet.android.ui.common.connectivity.ConnectivityView;
import circlet.android.ui.settings.SearchComponent;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds the go-to screen's views, including a nested toolbarLayout binding built from the included
 * toolbarLayout layout.
 */
public final class FragmentGotoBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    /**
     * The same view as {@link #rootView}; some callers read it under this name.
     */
    @NonNull
    public final CoordinatorLayout rootLayout;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ConnectivityView connectivityView;

    @NonNull
    public final TextView emptyStateHint;

    @NonNull
    public final RecyclerView recentContactsList;

    @NonNull
    public final SearchComponent searchComponent;

    @NonNull
    public final RecyclerView searchList;

    /**
     * This nested binding is built inside inflate rather than by a bind call, so the toolbar's
     * four children are checked there.
     */
    @NonNull
    public final ToolbarWithOrgButtonBinding toolbarLayout;

    /**
     * Performs no lookup or null check of its own; inflate passes only views it has already found.
     */
    public FragmentGotoBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull ConnectivityView connectivityView,
            @NonNull TextView emptyStateHint, @NonNull RecyclerView recentContactsList,
            @NonNull SearchComponent searchComponent, @NonNull RecyclerView searchList,
            @NonNull ToolbarWithOrgButtonBinding toolbarLayout) {
        this.rootView = rootView;
        this.rootLayout = rootView;
        this.appBar = appBar;
        this.connectivityView = connectivityView;
        this.emptyStateHint = emptyStateHint;
        this.recentContactsList = recentContactsList;
        this.searchComponent = searchComponent;
        this.searchList = searchList;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // The root is not attached to parent, and no overload here attaches it, so a caller that
        // needs that must add getRoot itself.
        View root = inflater.inflate(2131493051, parent, false);
        // id starts at the first lookup's ID and is reassigned before each later one. For example,
        // if emptyStateHint is missing, id holds its ID and getResourceName turns that into the
        // resource's full name.
        int id = 2131296448;
        missingId: {
            AppBarLayout appBar = ViewBindings.findChildViewById(root, 2131296448);
            if (appBar == null) {
                break missingId;
            }

            id = 2131296724;
            ConnectivityView connectivityView = ViewBindings.findChildViewById(root, 2131296724);
            if (connectivityView == null) {
                break missingId;
            }

            id = 2131296894;
            TextView emptyStateHint = ViewBindings.findChildViewById(root, 2131296894);
            if (emptyStateHint == null) {
                break missingId;
            }

            // The cast comes after the first three lookups, so a missing appBar, connectivityView
            // or emptyStateHint is reported before a wrong root type would throw
            // ClassCastException.
            CoordinatorLayout rootLayout = (CoordinatorLayout) root;

            id = 2131297486;
            RecyclerView recentContactsList = ViewBindings.findChildViewById(root, 2131297486);
            if (recentContactsList == null) {
                break missingId;
            }

            id = 2131297583;
            SearchComponent searchComponent = ViewBindings.findChildViewById(root, 2131297583);
            if (searchComponent == null) {
                break missingId;
            }

            id = 2131297577;
            RecyclerView searchList = ViewBindings.findChildViewById(root, 2131297577);
            if (searchList == null) {
                break missingId;
            }

            // The toolbarLayout is kept as a plain View here because its children are bound separately
            // below.
            id = 2131297833;
            View toolbarLayout = ViewBindings.findChildViewById(root, 2131297833);
            if (toolbarLayout == null) {
                break missingId;
            }

            // The toolbarLayout's children are looked up and reported relative to the toolbarLayout view.
            int toolbarId = 2131297815;
            // Kept separate from the outer block so the reported ID comes from the toolbarLayout's own
            // lookups.
            missingToolbarId: {
                // From here the lookups search below toolbarLayout rather than root. The title is
                // checked before the Toolbar cast, so a missing title is reported even when the
                // view is not a Toolbar.
                TextView toolbarTitle = ViewBindings.findChildViewById(toolbarLayout, 2131297815);
                if (toolbarTitle == null) {
                    break missingToolbarId;
                }

                // The included toolbarLayout root must be a Toolbar, otherwise this cast throws.
                Toolbar toolbarView = (Toolbar) toolbarLayout;

                toolbarId = 2131297936;
                LinearLayout orgButton = ViewBindings.findChildViewById(toolbarLayout, 2131297936);
                if (orgButton == null) {
                    break missingToolbarId;
                }

                toolbarId = 2131297937;
                ImageView orgButtonIcon = ViewBindings.findChildViewById(toolbarLayout, 2131297937);
                if (orgButtonIcon == null) {
                    break missingToolbarId;
                }

                toolbarId = 2131297939;
                TextView orgButtonText = ViewBindings.findChildViewById(toolbarLayout, 2131297939);
                if (orgButtonText == null) {
                    break missingToolbarId;
                }

                // toolbarView is passed twice, once as the nested binding's root and once as its
                // toolbarLayout view.
                ToolbarWithOrgButtonBinding binding_toolbar = new ToolbarWithOrgButtonBinding(toolbarView,
                        toolbarTitle, toolbarView, orgButton, orgButtonIcon, orgButtonText);

                // Reached only when all eleven lookups succeed; otherwise control has already left
                // through one of the two throw paths.
                return new FragmentGotoBinding(rootLayout, appBar, connectivityView,
                        emptyStateHint, recentContactsList, searchComponent, searchList, binding_toolbar);
            }
            // The name is resolved through the toolbarLayout's resources, and only when one of its four
            // children is missing.
            String missingToolbarId = toolbarLayout.getResources().getResourceName(toolbarId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingToolbarId));
        }
        // Covers only the seven top-level lookups; a missing toolbar child has already thrown
        // inside the outer block.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
