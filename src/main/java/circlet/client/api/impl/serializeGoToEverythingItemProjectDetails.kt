/*
 * Writes a GoToEverythingItemProjectDetails; unlike GoToEverythingItemProjectData, the project
 * goes out as a full nested object, followed by both match flags, the channel's fullId() and the
 * access name.
 */
package circlet.client.api.impl

import circlet.client.api.GoToEverythingItemProjectDetails
import circlet.client.api.M2
import circlet.client.api.M2ChannelRecord
import circlet.client.api.PR_Project
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeGoToEverythingItemProjectDetails(value: GoToEverythingItemProjectDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // serializePolymorphic fills the nested object through the inner context (this) and gets the
    // same registry passed down.
    context.putObject("project") { serializePolymorphic(value.project, this, registry) }
    context.putBoolean("keyMatch", value.keyMatch)
    context.putBoolean("nameMatch", value.nameMatch)
    context.putString("channel", value.channel.fullId())
    context.putString("access", value.access.name)
}
