/*
 * Writes ES_AppUnfurlPatterns as its id and a patterns array in which each
 * ApplicationUnfurlPattern is nested through serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationUnfurlPattern
import circlet.client.api.apps.ES_AppUnfurlPatterns
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeES_AppUnfurlPatterns(value: ES_AppUnfurlPatterns, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putArray("patterns") { for (item in value.patterns) addObject { serializePolymorphic(item, this, registry) } }
}
