/*
 * Hands out a session id that lasts while calls keep coming and is replaced by a fresh random id
 * after a long enough gap.
 */
package circlet.platform.metrics.product

import circlet.platform.api.now
import circlet.platform.api.toEpochMillis
import libraries.io.random.RandomProvider

class Session {

    var currentInstance: Instance? = null

    /**
     * The lock makes concurrent callers share one id, and each call refreshes the timestamp: for
     * example, with updated at 1,000,000 and now at 1,600,000, the id is kept.
     */
    fun getSessionId(): String = synchronized(this) {
        val now = now().toEpochMillis()
        val current = currentInstance
        // the session id is kept while it was used within the last 10 minutes
        val instance = if (current != null && current.updated + 10 * 60_000L >= now) {
            Instance(current.id, now)
        }
        else {
            Instance(RandomProvider.generateUid().id, now)
        }
        currentInstance = instance
        instance.id
    }

    data class Instance(val id: String, val updated: Long)

    companion object

}
