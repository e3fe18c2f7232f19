/*
 * Sends to-do modifications and exposes the ones still pending.
 */
package circlet.todo

import circlet.client.api.TodoModification

interface TodoModificationSender {
    val pendingModifications: List<TodoModification>
    fun send(mod: TodoModification)
}
