/*
 * Builds a divider decoration from the skeleton_divider drawable, using its intrinsic height, no
 * start inset and nothing pinned.
 */
package circlet.android.runtime.widgets.recycler

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import com.jetbrains.space.R

fun createRecyclerDividerDecoration(context: Context): DividerDecoration {
    // The !! throws if the drawable cannot be loaded.
    val divider = AppCompatResources.getDrawable(context, R.drawable.skeleton_divider)!!
    return DividerDecoration(divider, null, 0) { 0 }
}
