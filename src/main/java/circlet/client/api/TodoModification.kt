package circlet.client.api

import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

@ApiSerializable
sealed class TodoModification  {
    /**
     * The due time is flag-annotated, separate from the plain due date, and both may be null.
     */
    data class AddNewItem(val tempId: String, val afterItemId: TodoAnchor?, val text: String, val dueDate: KotlinXDate?,@ApiFlagAnnotation val dueTime: KotlinXDateTime?) : TodoModification()
    data class ChangePosition(val id: TodoAnchor, val afterItemId: TodoAnchor?) : TodoModification()
    data class DeleteItem(val id: TodoAnchor) : TodoModification()
    data class EditItemText(val id: TodoAnchor, val text: String, val dueDate: KotlinXDate?, @ApiFlagAnnotation val dueTime: KotlinXDateTime?) : TodoModification()
    data class ToggleItemDone(val id: TodoAnchor, val done: Boolean) : TodoModification()
    data class MoveItemUp(val id: TodoAnchor) : TodoModification()
    data class MoveItemDown(val id: TodoAnchor) : TodoModification()

    /**
     * The flag annotation covers the whole operation, not just one of its fields.
     */
    @ApiFlagAnnotation
    data class DismissNotification(val id: TodoAnchor) : TodoModification()
}
