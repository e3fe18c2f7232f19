/*
 * Supplies location suggestions to an AutoCompleteTextView, matching every name that contains the
 * typed text, ignoring case.
 */
package circlet.android.ui.absence

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import com.jetbrains.space.R

class LocationCompleteAdapter(context: Context, private val listObjects: List<String>) :
    ArrayAdapter<String>(context, R.layout.layout_complete_item) {

    /**
     * Filtering always runs over the full listObjects, not the adapter's current rows, so widening
     * the text brings back dropped rows. With [Berlin, Bern], typing rl shows Berlin and deleting
     * back to r shows both.
     */
    private val customFilter = object : Filter() {
        override fun performFiltering(prefix: CharSequence?): FilterResults {
            val results = FilterResults()
            if (prefix != null) {
                val items  = listObjects.filter { it.contains(prefix, ignoreCase = true) }
                results.values = items
                results.count = items.size
            }

            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            val filteredItems = results?.values as? List<String> ?: return
            // When nothing matches, the previous rows are kept rather than cleared.
            if (results.count > 0) {
                clear()
                filteredItems.forEach { add(it) }
                notifyDataSetChanged()
            }
        }
    }

    override fun getFilter(): Filter = customFilter
}
