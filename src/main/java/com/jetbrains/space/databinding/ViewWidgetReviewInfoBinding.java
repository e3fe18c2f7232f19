/*
 * Binds a layout whose LinearLayout root holds seventeen child views, each kept in a final field.
 * bind walks twenty IDs in a fixed order, with one nested check per ID, and builds the binding
 * only when every lookup succeeds. Three of those IDs are only checked for presence and are not
 * stored. The variable i always holds the ID most recently tried, so the single throw at the end
 * reports the first ID in that order that has no matching child.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewWidgetReviewInfoBinding implements ViewBinding {
    @NonNull
    public final ImageView authorAvatar;
    @NonNull
    public final TextView noDiscussions;
    /**
     * Set from the parent passed to bind, cast to LinearLayout; getRoot returns it.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final FrameLayout avatarContainer;
    @NonNull
    public final LinearLayout branchLayout;
    @NonNull
    public final LinearLayout reactionsLayout;
    @NonNull
    public final LinearLayout repliesLayout;
    @NonNull
    public final TextView countView;
    @NonNull
    public final TextView noReviewers;
    @NonNull
    public final TextView suggestions;
    @NonNull
    public final TextView status;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView resolved;
    @NonNull
    public final TextView unresolved;
    @NonNull
    public final TextView likeView;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final View separator;

    /**
     * Arguments are positional and many share a type, so swapping two TextViews still compiles but
     * fills the wrong fields. After the root, the order is: authorAvatar, titleView,
     * avatarContainer, branchLayout, subtitleView, noDiscussions, noReviewers, resolved,
     * reactionsLayout, repliesLayout, separator, countView, status, suggestions, likeView,
     * messageView, unresolved.
     */
    public ViewWidgetReviewInfoBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout2, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4, @NonNull View view, @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textView9, @NonNull TextView textView10, @NonNull TextView textView11) {
        this.rootLayout = linearLayout;
        this.authorAvatar = imageView;
        this.titleView = textView;
        this.avatarContainer = frameLayout;
        this.branchLayout = linearLayout2;
        this.subtitleView = textView2;
        this.noDiscussions = textView3;
        this.noReviewers = textView4;
        this.resolved = textView5;
        this.reactionsLayout = linearLayout3;
        this.repliesLayout = linearLayout4;
        this.separator = view;
        this.countView = textView6;
        this.status = textView7;
        this.suggestions = textView8;
        this.likeView = textView9;
        this.messageView = textView10;
        this.unresolved = textView11;
    }

    @NonNull
    public static ViewWidgetReviewInfoBinding bind(@NonNull View parent) {
        // The view for this first ID must be present, but it is not stored. If it is missing, the
        // throw reports this ID because i has not moved on.
        int i = 2131296424;
        if (ViewBindings.findChildViewById(parent, i) != null) {
            i = 2131296468;
            // The ImageView found here becomes authorAvatar.
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(parent, i);
            if (imageView != null) {
                i = 2131296472;
                // This TextView becomes titleView.
                TextView textView = (TextView) ViewBindings.findChildViewById(parent, i);
                if (textView != null) {
                    i = 2131296487;
                    // This FrameLayout becomes avatarContainer.
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(parent, i);
                    if (frameLayout != null) {
                        i = 2131296538;
                        // This local linearLayout becomes branchLayout, not rootLayout; the root
                        // comes from casting parent.
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(parent, i);
                        if (linearLayout != null) {
                            i = 2131296759;
                            // This TextView becomes subtitleView.
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(parent, i);
                            if (textView2 != null) {
                                // This ID and the next are checked for presence only, like the
                                // first; no field keeps their views.
                                i = 2131296819;
                                if (ViewBindings.findChildViewById(parent, i) != null) {
                                    i = 2131297238;
                                    if (ViewBindings.findChildViewById(parent, i) != null) {
                                        i = 2131297339;
                                        // textView3 and textView4 become noDiscussions and
                                        // noReviewers, in that order.
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(parent, i);
                                        if (textView3 != null) {
                                            i = 2131297340;
                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(parent, i);
                                            if (textView4 != null) {
                                                i = 2131297510;
                                                // textView5 becomes resolved.
                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(parent, i);
                                                if (textView5 != null) {
                                                    i = 2131297521;
                                                    // From here the local names run one behind the
                                                    // constructor's parameters: linearLayout2 fills the
                                                    // linearLayout3 parameter, which is reactionsLayout.
                                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(parent, i);
                                                    if (linearLayout2 != null) {
                                                        i = 2131297534;
                                                        // linearLayout3 fills the linearLayout4 parameter,
                                                        // which is repliesLayout.
                                                        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(parent, i);
                                                        if (linearLayout3 != null) {
                                                            i = 2131297615;
                                                            // Kept as a plain View with no cast, so a view of
                                                            // any type with this ID is accepted; it becomes
                                                            // separator.
                                                            View view = ViewBindings.findChildViewById(parent, i);
                                                            if (view != null) {
                                                                i = 2131297652;
                                                                // textView6 through textView11 fill countView,
                                                                // status, suggestions, likeView, messageView and
                                                                // unresolved, in that order.
                                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(parent, i);
                                                                if (textView6 != null) {
                                                                    i = 2131297689;
                                                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(parent, i);
                                                                    if (textView7 != null) {
                                                                        i = 2131297706;
                                                                        TextView textView8 = (TextView) ViewBindings.findChildViewById(parent, i);
                                                                        if (textView8 != null) {
                                                                            i = 2131297748;
                                                                            TextView textView9 = (TextView) ViewBindings.findChildViewById(parent, i);
                                                                            if (textView9 != null) {
                                                                                i = 2131297809;
                                                                                TextView textView10 = (TextView) ViewBindings.findChildViewById(parent, i);
                                                                                if (textView10 != null) {
                                                                                    i = 2131297875;
                                                                                    TextView textView11 = (TextView) ViewBindings.findChildViewById(parent, i);
                                                                                    if (textView11 != null) {
                                                                                        // Reached only when all twenty lookups succeed. The
                                                                                        // cast of parent happens after the lookups, so a
                                                                                        // root of another type throws ClassCastException
                                                                                        // only once every child is found.
                                                                                        return new ViewWidgetReviewInfoBinding((LinearLayout) parent, imageView, textView, frameLayout, linearLayout, textView2, textView3, textView4, textView5, linearLayout2, linearLayout3, view, textView6, textView7, textView8, textView9, textView10, textView11);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed check falls through the closing braces to here. For example, if all IDs up
        // to the subtitleView lookup are found but the next is not, i holds the ID set just before
        // that check, and getResourceName turns it into the name shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootLayout;
    }
}
