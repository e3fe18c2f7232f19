/*
 * Writes an OrganizationContactsRecord's id and arenaId as strings and slackWorkspace only when it
 * is non-null. Keys come out in call order, so slackWorkspace sits between the other two when it
 * is present.
 */
package circlet.client.api.impl

import circlet.client.api.OrganizationContactsRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeOrganizationContactsRecord(value: OrganizationContactsRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    val slackWorkspace = value.slackWorkspace
    if (slackWorkspace != null) {
        context.putString("slackWorkspace", slackWorkspace)
    }
    context.putString("arenaId", value.arenaId)
}
