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
 * Holds the go-to screen's views, including a nested toolbar binding built from the included
 * toolbar layout.
 */
public final class FragmentGotoBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ConnectivityView connectivityView;

    @NonNull
    public final TextView emptyStateText;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final SearchComponent searchComponent;

    @NonNull
    public final RecyclerView suggestionsView;

    @NonNull
    public final ToolbarWithOrgButtonBinding toolbar;

    public FragmentGotoBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull ConnectivityView connectivityView,
            @NonNull TextView emptyStateText, @NonNull RecyclerView listView,
            @NonNull SearchComponent searchComponent, @NonNull RecyclerView suggestionsView,
            @NonNull ToolbarWithOrgButtonBinding toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.connectivityView = connectivityView;
        this.emptyStateText = emptyStateText;
        this.listView = listView;
        this.searchComponent = searchComponent;
        this.suggestionsView = suggestionsView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching to parent and checks each required child in a fixed order; the
     * first one missing ends the lookup with a NullPointerException that names it.
     */
    @NonNull
    public static FragmentGotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        View root = inflater.inflate(2131493051, parent, false);
        // Each ID assignment must precede its lookup, otherwise the error message would name the
        // wrong view.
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
            TextView emptyStateText = ViewBindings.findChildViewById(root, 2131296894);
            if (emptyStateText == null) {
                break missingId;
            }

            // Cast only after the first three lookups succeed; it throws ClassCastException if the
            // layout root is not a CoordinatorLayout.
            CoordinatorLayout rootLayout = (CoordinatorLayout) root;

            id = 2131297486;
            RecyclerView listView = ViewBindings.findChildViewById(root, 2131297486);
            if (listView == null) {
                break missingId;
            }

            id = 2131297583;
            SearchComponent searchComponent = ViewBindings.findChildViewById(root, 2131297583);
            if (searchComponent == null) {
                break missingId;
            }

            id = 2131297577;
            RecyclerView suggestionsView = ViewBindings.findChildViewById(root, 2131297577);
            if (suggestionsView == null) {
                break missingId;
            }

            // The toolbar is kept as a plain View here because its children are bound separately
            // below.
            id = 2131297833;
            View toolbar = ViewBindings.findChildViewById(root, 2131297833);
            if (toolbar == null) {
                break missingId;
            }

            // The toolbar's children are looked up and reported relative to the toolbar view.
            int toolbarId = 2131297815;
            // Kept separate from the outer block so the reported ID comes from the toolbar's own
            // lookups.
            missingToolbarId: {
                TextView toolbarTitle = ViewBindings.findChildViewById(toolbar, 2131297815);
                if (toolbarTitle == null) {
                    break missingToolbarId;
                }

                // The included toolbar root must be a Toolbar, otherwise this cast throws.
                Toolbar toolbarView = (Toolbar) toolbar;

                toolbarId = 2131297936;
                LinearLayout orgButton = ViewBindings.findChildViewById(toolbar, 2131297936);
                if (orgButton == null) {
                    break missingToolbarId;
                }

                toolbarId = 2131297937;
                ImageView orgButtonIcon = ViewBindings.findChildViewById(toolbar, 2131297937);
                if (orgButtonIcon == null) {
                    break missingToolbarId;
                }

                toolbarId = 2131297939;
                TextView orgButtonText = ViewBindings.findChildViewById(toolbar, 2131297939);
                if (orgButtonText == null) {
                    break missingToolbarId;
                }

                // toolbarView is passed twice, once as the nested binding's root and once as its
                // toolbar view.
                ToolbarWithOrgButtonBinding binding_toolbar = new ToolbarWithOrgButtonBinding(toolbarView,
                        toolbarTitle, toolbarView, orgButton, orgButtonIcon, orgButtonText);

                return new FragmentGotoBinding(rootLayout, appBar, connectivityView,
                        emptyStateText, listView, searchComponent, suggestionsView, binding_toolbar);
            }
            // The name is resolved through the toolbar's resources, and only when one of its four
            // children is missing.
            String missingToolbarId = toolbar.getResources().getResourceName(toolbarId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingToolbarId));
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
