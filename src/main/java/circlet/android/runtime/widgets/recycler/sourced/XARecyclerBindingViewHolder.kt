/*
 * An abstract RecyclerView holder, generic over an item type, whose constructor only subclasses
 * can call.
 */
package circlet.android.runtime.widgets.recycler.sourced

import android.view.View
import androidx.recyclerview.widget.RecyclerView

public abstract class XARecyclerBindingViewHolder<TItem> protected constructor(itemView: View) :
    RecyclerView.ViewHolder(itemView)
