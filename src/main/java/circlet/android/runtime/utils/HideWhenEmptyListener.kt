/*
 * Keeps a FlexboxLayout visible only while it has children, by re-checking its visibility on every
 * child add or remove.
 */
package circlet.android.runtime.utils

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.google.android.flexbox.FlexboxLayout

class HideWhenEmptyListener(private val layout: FlexboxLayout) : ViewGroup.OnHierarchyChangeListener{
    override fun onChildViewRemoved(parent: View?, child: View?) {
        // Skips the child being removed by identity. Removing the last child therefore hides the
        // layout: for one child, any() is false.
        layout.isVisible = (0 until layout.childCount).any { layout.getChildAt(it) !== child }
    }

    override fun onChildViewAdded(parent: View?, child: View?) {
        layout.isVisible = layout.childCount != 0
    }
}

/** Keeps the flexbox hidden while it has no children. */
fun FlexboxLayout.hideWhenEmpty() {
    isVisible = childCount != 0
    setOnHierarchyChangeListener(HideWhenEmptyListener(this))
}
