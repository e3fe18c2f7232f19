/*
 * Turns parse_ES_AppMetadata into a singleton suspend parser object that forwards both arguments
 * unchanged and declares a nullable ES_AppMetadata result.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.apps.ES_AppMetadata

internal object ParseRefNullableESAppMetadata : suspend (JsonElement, CallContext) -> ES_AppMetadata? {
    override suspend fun invoke(element: JsonElement, context: CallContext): ES_AppMetadata? = parse_ES_AppMetadata(element, context)
}
