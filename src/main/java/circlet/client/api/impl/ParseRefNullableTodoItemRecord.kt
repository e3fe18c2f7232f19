package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.TodoItemRecord

object ParseRefNullableTodoItemRecord : suspend (JsonElement, CallContext) -> TodoItemRecord? by ::parse_TodoItemRecord
