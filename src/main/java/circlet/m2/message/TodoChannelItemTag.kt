package circlet.m2.message

import circlet.client.api.TodoItemRecord
import runtime.reactive.Property

data class TodoChannelItemTag(val todo: Property<TodoItemRecord>, val link: (String, String) -> String) : MessageTag {
    override val type: ChatMessageTagType
        get() = ChatMessageTagType.TodoTag
}
