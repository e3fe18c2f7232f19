/*
 * Base RecyclerView adapter that shows each item as a padded TextView holding the item's
 * toString() text. Subclasses only pick the item type. Diffing goes through DebugItemCallback.
 */
package circlet.android.ui.common.list

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.setPadding
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.dpToPx

abstract class DebugAdapter<T : Any> protected constructor() : ListAdapter<T, RecyclerView.ViewHolder>(DebugItemCallback<T>()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val textView = TextView(parent.context)
        // Applies 10 dp, converted to pixels, as padding on every side.
        textView.setPadding(10.dpToPx().toInt())
        return DebugVh(textView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as DebugVh
        val item = getItem(position)

        // If toString() throws, the row shows the stack trace instead, so one broken item does not
        // abort binding.
        val text: String = runCatching {
            item.toString()
        }.getOrElse {
            it.stackTraceToString()
        }

        val textView = vh.itemView as TextView
        textView.text = text
    }

    class DebugVh(textView: TextView) : RecyclerView.ViewHolder(textView)
}
