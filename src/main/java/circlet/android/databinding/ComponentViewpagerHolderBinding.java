/*
 * Binds a FrameLayout root that holds a RecyclerView with the id recyclerView, giving typed access
 * to both. bind looks the list up among the root's children and throws with the missing id's
 * resource name when it is absent. Otherwise it casts the root to FrameLayout, so a root of
 * another type fails with a ClassCastException.
 */
package circlet.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import circlet.android.R;

public final class ComponentViewpagerHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Being private, the constructor leaves bind as the only way to create a binding.
   */
  private ComponentViewpagerHolderBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentViewpagerHolderBinding bind(@NonNull View rootView) {
    int id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ComponentViewpagerHolderBinding((FrameLayout) rootView, recyclerView);
  }
}
