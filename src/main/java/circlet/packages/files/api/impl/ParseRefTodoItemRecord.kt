/*
 * Lets callers invoke this object like a function, passing the JSON element and call context to
 * parse_TodoItemRecord and returning its untyped result.
 */
package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.impl.parse_TodoItemRecord

internal object ParseRefTodoItemRecord {
    operator suspend fun invoke(json: JsonElement, context: CallContext): Any? = parse_TodoItemRecord(json, context)
}
