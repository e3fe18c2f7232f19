/*
 * Binds a setting row made of a FrameLayout root and seven required children: a SwitchCompat, two
 * LinearLayouts, an ImageView and three TextViews. bind looks them up one by one in a fixed order
 * inside a labeled block. When a lookup fails, it stores that id in id, breaks out and throws a
 * NullPointerException with the id's resource name. When every lookup succeeds, it casts the root
 * and passes the views to the constructor in the constructor's own parameter order.
 */
package com.jetbrains.space.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jetbrains.space.R;

/**
 * Setting row under a FrameLayout root. The constructor takes switchControl second, ahead of the
 * headerLayout.
 */
public final class ViewProjectSettingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView detail;

  @NonNull
  public final LinearLayout widgetLayout;

  @NonNull
  public final TextView summary;

  @NonNull
  public final SwitchCompat switchControl;

  @NonNull
  public final TextView title;

  /**
   * Callers must follow this parameter order rather than the field order. Swapping switchControl
   * and headerLayout would not compile because their types differ, but swapping detail, summary or
   * title, which are all TextViews, compiles silently.
   */
  public ViewProjectSettingBinding(@NonNull FrameLayout rootView,
      @NonNull SwitchCompat switchControl, @NonNull LinearLayout headerLayout,
      @NonNull ImageView icon, @NonNull TextView detail, @NonNull LinearLayout widgetLayout,
      @NonNull TextView summary, @NonNull TextView title) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.icon = icon;
    this.detail = detail;
    this.widgetLayout = widgetLayout;
    this.summary = summary;
    this.switchControl = switchControl;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProjectSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The switch is checked first, so if it and later views are all missing, the error names
      // only the switch's id.
      SwitchCompat switchControl = ViewBindings.findChildViewById(rootView, 2131296897);
      if (switchControl == null) {
        id = 2131296897;
        break missingId;
      }
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, 2131296985);
      if (headerLayout == null) {
        id = 2131296985;
        break missingId;
      }
      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }
      TextView detail = ViewBindings.findChildViewById(rootView, 2131297617);
      if (detail == null) {
        id = 2131297617;
        break missingId;
      }
      LinearLayout widgetLayout = ViewBindings.findChildViewById(rootView, 2131297913);
      if (widgetLayout == null) {
        id = 2131297913;
        break missingId;
      }
      TextView summary = ViewBindings.findChildViewById(rootView, 2131297914);
      if (summary == null) {
        id = 2131297914;
        break missingId;
      }
      TextView title = ViewBindings.findChildViewById(rootView, 2131297915);
      if (title == null) {
        id = 2131297915;
        break missingId;
      }
      // Arguments follow the constructor's order, which here matches the lookup order from
      // switchControl through title.
      return new ViewProjectSettingBinding((FrameLayout) rootView, switchControl, headerLayout, icon,
          detail, widgetLayout, summary, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
