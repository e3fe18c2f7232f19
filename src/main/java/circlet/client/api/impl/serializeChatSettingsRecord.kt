package circlet.client.api.impl

import circlet.client.api.chat.ChatSettingsRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChatSettingsRecord(value: ChatSettingsRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putBoolean("hideResolved", value.hideResolved)
    val sorting = value.sorting
    if (sorting != null) {
        context.putString("sorting", sorting)
    }
    context.putBoolean("compact", value.compact)
    val groups = value.groups
    if (groups != null) {
        context.putArray("groups") { for (item in groups) addString(item) }
    }
    val hiddenTypes = value.hiddenTypes
    if (hiddenTypes != null) {
        context.putArray("hiddenTypes") { for (item in hiddenTypes) addString(item) }
    }
    val showUnreadFirst = value.showUnreadFirst
    if (showUnreadFirst != null) {
        context.putBoolean("showUnreadFirst", showUnreadFirst)
    }
    val temporaryId = value.temporaryId
    if (temporaryId != null) {
        context.putString("temporaryId", temporaryId)
    }
}
