/*
 * Writes a generic subscription input as JSON: the subject code, filter objects and event type
 * code strings.
 */
package circlet.client.api.impl

import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.SubscriptionFilterIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCustomGenericSubscriptionIn(value: CustomGenericSubscriptionIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("subjectCode", value.subjectCode)
    // Null filters are dropped, so a list of three with one null writes two objects.
    context.putArray("filters") { for (item in value.filters) if (item != null) addObject { serializePolymorphic(item, this, registry) } }
    context.putArray("eventTypeCodes") { for (item in value.eventTypeCodes) addString(item) }
}
