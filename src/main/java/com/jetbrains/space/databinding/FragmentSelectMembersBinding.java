/*
 * Inflates a layout with a LinearLayout root and builds two nested bindings from its children, a
 * toolbar binding and a select-members binding, each made by its own type's bind on the child view
 * found. The one-argument inflate delegates with a null parent, and neither overload attaches the
 * root.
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

public final class FragmentSelectMembersBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The same view as {@link #rootView}; some callers read it under this name.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final SelectMembersBinding selectMembers;

    @NonNull
    public final ToolbarNormalBinding toolbar;

    /**
     * The same view as {@link #toolbar}; some callers read it under this name.
     */
    @NonNull
    public final ToolbarNormalBinding header;

    /**
     * No checks are made here; inflate passes bindings it has already built.
     */
    public FragmentSelectMembersBinding(@NonNull LinearLayout rootView,
            @NonNull ToolbarNormalBinding toolbar, @NonNull SelectMembersBinding selectMembers) {
        this.rootView = rootView;
        this.rootLayout = rootView;
        this.toolbar = toolbar;
        this.header = toolbar;
        this.selectMembers = selectMembers;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSelectMembersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        View root = inflater.inflate(2131493078, parent, false);
        int id = 2131296983;
        missingId: {
            // The toolbar is bound before selectMembers is searched, so ToolbarNormalBinding.bind
            // runs before the second lookup.
            View toolbar = ViewBindings.findChildViewById(root, 2131296983);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarNormalBinding binding_toolbar = ToolbarNormalBinding.bind(toolbar);

            id = 2131297602;
            View selectMembers = ViewBindings.findChildViewById(root, 2131297602);
            if (selectMembers == null) {
                break missingId;
            }
            SelectMembersBinding binding_selectMembers = SelectMembersBinding.bind(selectMembers);

            // The root is cast last, after both nested binds have run.
            return new FragmentSelectMembersBinding((LinearLayout) root, binding_toolbar,
                    binding_selectMembers);
        }
        // Reports only a missing toolbar or selectMembers view; id holds whichever of the two was
        // searched last.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

  @NonNull
  public static FragmentSelectMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are generated for the root from a parent.
    return inflate(inflater, null);
  }
}
