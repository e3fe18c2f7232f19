/*
 * Wraps parse_ExternalEntityInfoRecord as a suspend function object, so it can be passed wherever
 * a parser with a nullable ExternalEntityInfoRecord result is expected.
 */
package circlet.planning.api.impl

import circlet.client.api.impl.parse_ExternalEntityInfoRecord

object ParseRefNullableExternalEntityInfoRecord :
    suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> circlet.client.api.ExternalEntityInfoRecord? {
    override suspend fun invoke(
        element: runtime.json.JsonElement,
        context: circlet.platform.api.CallContext
    ): circlet.client.api.ExternalEntityInfoRecord? {
        return parse_ExternalEntityInfoRecord(element, context)
    }
}
