/*
 * Adapts parse_TodoItemRecord into a callable object whose invoke forwards the JSON element and
 * call context and returns its result.
 */
package circlet.packages.files.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.impl.parse_TodoItemRecord

class ParseRefNullableTodoItemRecord {
    suspend operator fun invoke(element: JsonElement, context: CallContext) = parse_TodoItemRecord(element, context)
    companion object { val INSTANCE = ParseRefNullableTodoItemRecord() }
}
