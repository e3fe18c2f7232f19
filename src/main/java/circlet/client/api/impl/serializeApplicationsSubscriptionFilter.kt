/*
 * Writes the filter's application reference as its fullId() string, but only when one is set. A
 * null application writes nothing, leaving the filter object with no keys.
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.ApplicationsSubscriptionFilter
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeApplicationsSubscriptionFilter(value: ApplicationsSubscriptionFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val application = value.application
    if (application != null) {
        context.putString("application", application.fullId())
    }
}
