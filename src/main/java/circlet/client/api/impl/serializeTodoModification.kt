/*
 * Turns each to-do modification into a flat JSON object and back. The writer puts the subclass's
 * simple name under className and then only the fields that variant carries, with putTodoAnchor
 * and putDue skipping null values. parse_TodoModification reads every shared field first and then
 * picks a constructor by className, so both sides must agree on each key and each class name.
 */
package circlet.client.api.impl

import circlet.client.api.TodoAnchor
import circlet.client.api.TodoModification
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.serialization.NoDeserializerRegisteredException
import circlet.platform.api.toEpochMillis
import circlet.platform.api.toIsoDateString
import circlet.platform.api.toKotlinXDate
import circlet.platform.api.toKotlinXDateTime
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDateValue
import runtime.json.asLong
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

// Writes the class name and the fields of each modification: "AddNewItem", "DeleteItem", ... stand in
// no registry, so serializePolymorphic found no writer for them. The registry's "TodoModification"
// writer and reader (the to-do editor's queue) come here too.
fun serializeTodoModification(value: TodoModification, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // simpleName of a nested class is the bare name, such as AddNewItem; renaming a subclass
    // changes this string and breaks the match in parse_TodoModification unless both change
    // together.
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is TodoModification.AddNewItem -> {
            context.putString("tempId", value.tempId)
            putTodoAnchor("afterItemId", value.afterItemId, context, registry)
            context.putString("text", value.text)
            // Example: AddNewItem with tempId t1, no afterItemId, text Buy and no due date or time
            // writes only className, tempId and text.
            putDue(value.dueDate, value.dueTime, context)
        }
        is TodoModification.ChangePosition -> {
            putTodoAnchor("id", value.id, context, registry)
            putTodoAnchor("afterItemId", value.afterItemId, context, registry)
        }
        is TodoModification.DeleteItem -> putTodoAnchor("id", value.id, context, registry)
        is TodoModification.EditItemText -> {
            putTodoAnchor("id", value.id, context, registry)
            context.putString("text", value.text)
            putDue(value.dueDate, value.dueTime, context)
        }
        is TodoModification.ToggleItemDone -> {
            putTodoAnchor("id", value.id, context, registry)
            context.putBoolean("done", value.done)
        }
        is TodoModification.MoveItemUp -> putTodoAnchor("id", value.id, context, registry)
        is TodoModification.MoveItemDown -> putTodoAnchor("id", value.id, context, registry)
        is TodoModification.DismissNotification -> putTodoAnchor("id", value.id, context, registry)
    }
}

/**
 * An anchor is nested as an object built by serializeTodoAnchor, and a null anchor writes no key
 * at all.
 */
private fun putTodoAnchor(name: String, anchor: TodoAnchor?, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    if (anchor != null) context.putObject(name) { serializeTodoAnchor(anchor, this, registry) }
}

/**
 * dueDate is written through toIsoDateString and dueTime as epoch milliseconds, and each is
 * skipped on its own when null.
 */
private fun putDue(dueDate: KotlinXDate?, dueTime: KotlinXDateTime?, context: JsonBuilderContext) {
    if (dueDate != null) context.putString("dueDate", dueDate.toIsoDateString())
    if (dueTime != null) context.putLong("dueTime", dueTime.toEpochMillis())
}

suspend fun parse_TodoModification(reader: JsonElement, context: CallContext): TodoModification {
    // A non-object element fails this cast with a ClassCastException.
    val json = reader as JsonObject
    // id, afterItemId, dueDate and dueTime are read for every variant, so a key that a variant
    // does not use is parsed and then ignored.
    val id = getElement("id", json)?.let { parse_TodoAnchor(it, context) }
    val afterItemId = getElement("afterItemId", json)?.let { parse_TodoAnchor(it, context) }
    val dueDate = getElement("dueDate", json)?.let { it.asDateValue().toKotlinXDate() }
    val dueTime = getElement("dueTime", json)?.let { it.asLong().toKotlinXDateTime() }
    // If a variant needs a field that the JSON lacks, the !! throws NullPointerException. For the
    // AddNewItem example above, afterItemId, dueDate and dueTime come back null.
    return when (val className = getElement("className", json)?.asValue()?.asText()) {
        "AddNewItem" -> TodoModification.AddNewItem(getElement("tempId", json)!!.asValue().asText(), afterItemId, getElement("text", json)!!.asValue().asText(), dueDate, dueTime)
        "ChangePosition" -> TodoModification.ChangePosition(id!!, afterItemId)
        "DeleteItem" -> TodoModification.DeleteItem(id!!)
        "EditItemText" -> TodoModification.EditItemText(id!!, getElement("text", json)!!.asValue().asText(), dueDate, dueTime)
        "ToggleItemDone" -> TodoModification.ToggleItemDone(id!!, getElement("done", json)!!.asValue().asBoolean())
        "MoveItemUp" -> TodoModification.MoveItemUp(id!!)
        "MoveItemDown" -> TodoModification.MoveItemDown(id!!)
        "DismissNotification" -> TodoModification.DismissNotification(id!!)
        else -> throw NoDeserializerRegisteredException(className ?: "TodoModification")
    }
}
