/*
 * Writes the filter's values as a JSON array, with each entry an object built by
 * serializePolymorphic with the same registry; an empty list gives an empty array.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.TeamCFFilter
import circlet.client.api.fields.type.TeamCFInputValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTeamCFFilter(value: TeamCFFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("values") { for (item in value.values) addObject { serializePolymorphic(item, this, registry) } }
}
