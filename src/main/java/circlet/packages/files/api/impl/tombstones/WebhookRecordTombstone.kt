/*
 * Builds a WebhookRecord whose app argument is an ES_App reference resolved through the context's
 * arena registry. Its endpoint and auth arguments are fresh EndpointDTO and EndpointAuthDTO
 * objects holding null, false or empty-string Basic values.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.EndpointAuthDTO
import circlet.client.api.EndpointAuthRead
import circlet.client.api.EndpointDTO
import circlet.client.api.WebhookRecord
import circlet.client.api.apps.ES_App
import circlet.platform.api.CallContext

internal class WebhookRecordTombstone : Function3<String, String, CallContext, Any?> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
        val apiScope = context.registry.arenaRegistry
        val appId = JsonRequestWrapper.resolveRef(ES_App::class.java, apiScope, context)
        // id leads the argument list and arenaId ends it; the flags and lists between them are
        // fixed false, true or empty.
        return WebhookRecord(
            id, true, appId, emptyList(), "", null, false,
            EndpointDTO(null, false), false,
            EndpointAuthDTO(EndpointAuthRead.Basic(""), null, false), false, emptyList(), false, null, null, arenaId
        )
    }
}
