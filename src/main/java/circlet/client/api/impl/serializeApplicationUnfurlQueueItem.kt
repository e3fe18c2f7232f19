/*
 * Writes an unfurl queue item. id, target and the long etag are always written. context and
 * authorUserId become nested objects via serializePolymorphic, but only when non-null.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.apps.ApplicationUnfurlContext
import circlet.client.api.apps.ApplicationUnfurlQueueItem
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeApplicationUnfurlQueueItem(value: ApplicationUnfurlQueueItem, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("target", value.target)
    // Named contextField because a local called context would shadow the JSON builder parameter
    // used on the surrounding lines.
    val contextField = value.context
    if (contextField != null) {
        context.putObject("context") { serializePolymorphic(contextField, this, registry) }
    }
    val authorUserId = value.authorUserId
    if (authorUserId != null) {
        context.putObject("authorUserId") { serializePolymorphic(authorUserId, this, registry) }
    }
    context.putLong("etag", value.etag)
}
