/*
 * Supplies DevtoolsAdapter's two row holders, each inflating its own layout and binding it once at
 * construction. The sealed parent lets the adapter's when over holders cover every case.
 */
package circlet.android.ui.devtools

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jetbrains.space.R
import com.jetbrains.space.databinding.DevtoolsItemArenaBinding
import com.jetbrains.space.databinding.DevtoolsItemTimingBinding

sealed class DevtoolsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class Arena(context: Context) : DevtoolsViewHolder(
        View.inflate(context, R.layout.devtools_item_arena, null).apply {
            /**
             * Inflated without a parent, so layout params are set here to fill the list width and
             * wrap the content height.
             */
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    ) {
        val binding = DevtoolsItemArenaBinding.bind(itemView)
    }

    class Timing(context: Context) : DevtoolsViewHolder(
        View.inflate(context, R.layout.devtools_item_timing, null).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    ) {
        val binding = DevtoolsItemTimingBinding.bind(itemView)
    }
}
