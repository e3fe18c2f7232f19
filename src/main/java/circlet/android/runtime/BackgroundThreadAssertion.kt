/*
 * Provides a lambda that throws ConcurrentModificationException whenever invoked, flagging work
 * that should run on a background thread.
 */
package circlet.android.runtime

import java.util.ConcurrentModificationException

val BACKGROUND_THREAD_ASSERTION: () -> Unit = {
    throw ConcurrentModificationException("Running task on the null thread. Should be background thread.")
}
