/*
 * Declares a RecyclerView scroll listener overriding onScrolled, with a KLogging companion object
 * for logging.
 */
package circlet.android.runtime.widgets.recycler

import androidx.recyclerview.widget.RecyclerView
import libraries.klogging.KLogging

class RecyclerRangeItemsScrollListener : RecyclerView.OnScrollListener() {
    companion object : KLogging()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        throw NullPointerException()
    }
}
