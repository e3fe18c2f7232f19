/*
 * A Runnable whose kind selects one of two unrelated jobs and casts its four untyped arguments to
 * the types that job needs. Kind 0 works on the path list, and every other kind takes the second
 * branch. A wrong argument type fails with ClassCastException when the job runs.
 */
package circlet.android.ui.documents.folders

import androidx.constraintlayout.motion.widget.ScrollAndChipRunnable
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.ScheduleUpload
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler

class TaskRunnable(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Scrolls the path list to its end, then posts the follow-up update for the view model
                val fragment = first as FoldersDocumentsFragment
                val pathAdapter = second as PathAdapter
                val recycler = third as RecyclerView
                val newList = fourth as FoldersDocumentsContract.ViewModel
                // binding!! throws NullPointerException if the fragment's binding is gone by the
                // time this runs.
                fragment.binding!!.pathRecycler.smoothScrollToPosition(pathAdapter.itemCount)
                recycler.post(ScrollAndChipRunnable(recycler, 21, newList))
            }
            else -> {
                // Hands the event to its transport backend and schedules it
                val scheduler = first as DefaultScheduler
                val transportContext = second as TransportContext
                val callback = third as TransportScheduleCallback
                val event = fourth as EventInternal
                val logger = DefaultScheduler.f
                try {
                    val backend = scheduler.c.b(transportContext.b())
                    // A null lookup logs a warning and passes an IllegalArgumentException to the
                    // callback, and nothing is scheduled.
                    if (backend == null) {
                        val message = String.format("Transport backend '%s' is not registered", transportContext.b())
                        logger.warning(message)
                        callback.b(IllegalArgumentException(message))
                    } else {
                        val backendResponse = backend.a(event)
                        scheduler.e.c(ScheduleUpload(scheduler, transportContext, backendResponse))
                        // A null error tells the callback that scheduling succeeded.
                        callback.b(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    callback.b(e)
                }
            }
        }
    }
}
