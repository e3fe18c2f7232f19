/*
 * Serializable to-do item record with content, timestamps, an optional due date and a raw status
 * string. Its ARecord name and deleted flag come from temporaryId and deleted. The due time and
 * notification fields are flag-annotated and default to null.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

@ApiSerializable
class TodoItemRecord(
    override val id: String,
    override val temporaryId: String,
    val deleted: Boolean,
    val created: KotlinXDateTime,
    val updated: KotlinXDateTime,
    val content: TodoItemContent,
    private val _status: String,
    val dueDate: KotlinXDate? = null,
    override val arenaId: String = TodoArena.prefix,
    @ApiFlagAnnotation val dueTime: KotlinXDateTime? = null,
    @ApiFlagAnnotation val dueTimeNotification: Boolean? = null
) : ARecord {
    /**
     * The temporary id serves as the record's name.
     */
    override val optionalName: String
        get() = temporaryId

    override val isDeleted: Boolean
        get() = deleted

    /**
     * The status as sent on the wire, under its wire name.
     */
    val status: String
        get() = _status

    val todoStatus: TodoStatus
        get() = TodoStatus.valueOf(_status)
}
