/*
 * Builds a placeholder ChatContactRecord whose details are a ChatContactDetails.App wrapping an
 * ES_App reference from JsonRequestWrapper.resolveRef.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.apps.ES_App
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.CallContext
import circlet.platform.api.toKotlinXDateTime

internal object ChatContactRecordTombstone : Function3<String, String, CallContext, Any> {
  override fun invoke(arenaId: String, id: String, context: CallContext): Any {
    // resolveRef is given context.registry.arenaRegistry and context. Every other field is empty,
    // null, false or a time from 0L.toKotlinXDateTime(). The id comes first and arenaId last.
    return ChatContactRecord(id, true, "", ChatContactDetails.App(JsonRequestWrapper.resolveRef(ES_App::class.java, context.registry.arenaRegistry, context), null), "", null, null, null, 0L.toKotlinXDateTime(), false, null, null, null, null, null, null, null, null, null, arenaId)
  }
}
