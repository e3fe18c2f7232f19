/*
 * Inflates a layout with a LinearLayout root and checks three required children in a fixed order,
 * keeping only the ViewPager2 in the binding. The first missing child stops binding with a
 * NullPointerException naming its resource.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class FragmentEmojiReactorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ViewPager2 viewPager;

    public FragmentEmojiReactorBinding(@NonNull LinearLayout rootView,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEmojiReactorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // The view is never attached here; parent only supplies layout params during inflation.
        View root = inflater.inflate(2131493048, parent, false);
        // The cast comes before any lookup, so a root of another type throws ClassCastException
        // before a missing child is reported.
        LinearLayout rootLayout = (LinearLayout) root;
        int id = 2131297722;
        missingId: {
            // This view and the next one only have to be present; neither result is passed to the
            // constructor.
            TabLayout tabs = ViewBindings.findChildViewById(root, 2131297722);
            if (tabs == null) {
                break missingId;
            }

            id = 2131297723;
            if (ViewBindings.findChildViewById(root, 2131297723) == null) {
                break missingId;
            }

            id = 2131297897;
            ViewPager2 viewPager = ViewBindings.findChildViewById(root, 2131297897);
            if (viewPager == null) {
                break missingId;
            }

            return new FragmentEmojiReactorBinding(rootLayout, viewPager);
        }
        // id is reassigned before each search, so it names the lookup that failed.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
