/*
 * Writes an OpenPersonalFeedSettingsAction's tab and feed as strings every time, and writes feedId
 * only when it is non-null, so a null feedId leaves the key out instead of writing JSON null.
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.OpenPersonalFeedSettingsAction
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeOpenPersonalFeedSettingsAction(value: OpenPersonalFeedSettingsAction, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("tab", value.tab)
    context.putString("feed", value.feed)
    val feedId = value.feedId
    if (feedId != null) {
        context.putString("feedId", feedId)
    }
}
