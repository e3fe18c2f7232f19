/*
 * Writes a DryRunResult as four arrays of strings.
 */
package circlet.client.api.impl

import circlet.client.api.td.DryRunResult
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDryRunResult(value: DryRunResult, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // teams, projects and locations hold references written as fullId strings, while records are
    // already strings and are added unchanged.
    context.putArray("teams") { for (item in value.teams) addString(item.fullId()) }
    context.putArray("projects") { for (item in value.projects) addString(item.fullId()) }
    context.putArray("locations") { for (item in value.locations) addString(item.fullId()) }
    context.putArray("records") { for (item in value.records) addString(item) }
}
