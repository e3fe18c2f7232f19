/*
 * Web notification event that points to a to-do item. Its equality, hash code and string form
 * depend only on the id and the item reference.
 */
package circlet.client.api

import circlet.common.permissions.AppFeatureFlag
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class TodoDueTimeNotificationEvent(val todo: Ref<TodoItemRecord>, val id: String) : WebNotificationEvent {
    /**
     * Derived separately for each instance, and left out of equals, hashCode and toString.
     */
    val featureFlagInfo = AppFeatureFlag.TodoRemindMe.mapToInfo()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TodoDueTimeNotificationEvent) return false
        return id == other.id && todo == other.todo
    }

    override fun hashCode(): Int = id.hashCode() * 31 + todo.hashCode()

    override fun toString(): String = "TodoDueTimeNotificationEvent(id=$id, todo=$todo)"
}
