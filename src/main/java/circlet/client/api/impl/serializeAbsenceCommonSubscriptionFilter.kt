/*
 * Writes the filter's absence reasons as an array of fullId strings; an empty list writes an empty
 * array rather than leaving the key out.
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.AbsenceCommonSubscriptionFilter
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeAbsenceCommonSubscriptionFilter(value: AbsenceCommonSubscriptionFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("reasons") { for (item in value.reasons) addString(item.fullId()) }
}
