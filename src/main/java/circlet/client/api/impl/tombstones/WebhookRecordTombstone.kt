/*
 * Builds a placeholder WebhookRecord for an arena and id, taking its app reference from
 * JsonRequestWrapper.resolveRef on the context's arena registry. The endpoint is EndpointDTO(null,
 * false), and the auth wraps EndpointAuthRead.Basic with an empty string. Lists are empty and
 * other fields are blanks, nulls or false, except a true right after the id.
 */
package circlet.client.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.EndpointAuthDTO
import circlet.client.api.EndpointAuthRead
import circlet.client.api.EndpointDTO
import circlet.client.api.WebhookRecord
import circlet.client.api.apps.ES_App
import circlet.platform.api.CallContext

object WebhookRecordTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any =
        WebhookRecord(
            id,
            true,
            JsonRequestWrapper.resolveRef(ES_App::class.java, context.registry.arenaRegistry, context),
            emptyList(),
            "",
            null,
            false,
            EndpointDTO(null, false), false, EndpointAuthDTO(EndpointAuthRead.Basic(""), null, false),
            false,
            emptyList(),
            false,
            null,
            null,
            arenaId
        )
}
