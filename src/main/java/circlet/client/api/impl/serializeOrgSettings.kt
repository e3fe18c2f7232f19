/*
 * Writes OrgSettings as one "availableRightsCodes" array of plain strings in list order; that
 * array is the only key written.
 */
package circlet.client.api.impl

import circlet.client.api.OrgSettings
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeOrgSettings(value: OrgSettings, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("availableRightsCodes") { for (item in value.availableRightsCodes) addString(item) }
}
