/*
 * Routes to-do modifications to a modification queue, or holds them in a local list while
 * sendImmediately is false. When the flag turns true again, the held modifications are sent in
 * order and the list is cleared.
 */
package circlet.todo

import circlet.client.api.TodoModification
import circlet.platform.client.modifications.ModificationQueue
import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLogging
import runtime.reactive.PropertyImpl
import runtime.reactive.whenTrue

class TodoModificationSenderImpl(val lifetime: Lifetime, private val queue: ModificationQueue<TodoModification>) : TodoModificationSender {
    val sendImmediately = PropertyImpl(true)

    private val pendingList = ArrayList<TodoModification>()

    init {
        // flush modifications collected while sending was paused
        sendImmediately.whenTrue(lifetime) {
            for (pending in pendingList) {
                // The flag is true inside this handler, so each held item goes straight to the
                // queue rather than back into pendingList.
                send(pending)
            }
            pendingList.clear()
        }
    }

    override val pendingModifications: List<TodoModification>
        get() {
            return if (pendingList.isEmpty()) {
                queue.modifications.value
            } else {
                // Held modifications are listed before those already in the queue.
                pendingList + queue.modifications.value
            }
        }

    override fun send(mod: TodoModification) {
        if (sendImmediately.value) {
            queue.enqueue(mod)
        } else {
            pendingList.add(mod)
        }
    }

    companion object : KLogging()
}
