/*
 * Writes chat settings: two required booleans, collapsePinned and flag, and five optional fields
 * that are omitted when null.
 */
package circlet.client.api.impl

import circlet.client.api.chat.ChatSettingsRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChatSettingsRecord(value: ChatSettingsRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putBoolean("collapsePinned", value.collapsePinned)
    val sorting = value.sorting
    if (sorting != null) {
        context.putString("sorting", sorting)
    }
    context.putBoolean("flag", value.flag)
    val groups = value.groups
    // groups and hideResolvedTypes are written as string arrays only when non-null. An empty list
    // still writes [].
    if (groups != null) {
        context.putArray("groups") { for (item in groups) addString(item) }
    }
    val hideResolvedTypes = value.hideResolvedTypes
    if (hideResolvedTypes != null) {
        context.putArray("hideResolvedTypes") { for (item in hideResolvedTypes) addString(item) }
    }
    val collapseAll = value.collapseAll
    // collapseAll is a nullable Boolean: false is written, while null is omitted.
    if (collapseAll != null) {
        context.putBoolean("collapseAll", collapseAll)
    }
    val temporaryId = value.temporaryId
    // temporaryId is skipped when null.
    if (temporaryId != null) {
        context.putString("temporaryId", temporaryId)
    }
}
