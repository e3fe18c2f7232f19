/*
 * Writes a shared channel's content. name, group, description, the access value's name and
 * notificationDefaults are always written, the last as a nested object through
 * serializePolymorphic. iconId, teams, canEdit and project are written only when non-null.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.M2
import circlet.client.api.M2SharedChannelContent
import circlet.client.api.PR_Project
import circlet.client.api.TD_Team
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeM2SharedChannelContent(value: M2SharedChannelContent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("name", value.name)
    context.putString("group", value.group)
    context.putString("access", value.access.name)
    context.putString("description", value.description)
    val iconId = value.iconId
    if (iconId != null) context.putString("iconId", iconId)
    context.putObject("notificationDefaults") { serializePolymorphic(value.notificationDefaults, this, registry) }
    val teams = value.teams
    // A null teams list drops the key, while an empty list writes an empty array, so the two cases
    // stay distinct in the output.
    if (teams != null) context.putArray("teams") { for (item in teams) addString(item.fullId()) }
    val canEdit = value.canEdit
    if (canEdit != null) context.putBoolean("canEdit", canEdit)
    val project = value.project
    if (project != null) context.putString("project", project.fullId())
}
