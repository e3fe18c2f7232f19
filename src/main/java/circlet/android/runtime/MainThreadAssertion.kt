/*
 * Lambda that throws ConcurrentModificationException naming the calling thread, flagging work done
 * off the main thread.
 */
package circlet.android.runtime

import java.util.ConcurrentModificationException

val MAIN_THREAD_ASSERTION: () -> Unit = {
    throw ConcurrentModificationException("Running task on the ${Thread.currentThread().name} thread. Should be main thread.")
}
