/*
 * Builds a ChatContactRecord for the given id and arenaId whose details are an App entry. Unlike
 * most builders in this package, it reads the CallContext. The arena registry taken from the
 * context is passed to JsonRequestWrapper.resolveRef, and the resolved reference is wrapped with a
 * null second argument. Every other field is an empty string, null or false.
 */
package circlet.client.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.apps.ES_App
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.CallContext
import circlet.platform.api.fromEpochMillis

internal class ChatContactRecordTombstone : Function3<String, String, CallContext, Any> {

    /**
     * The context is required: ChatContactDetails.App needs an ES_App reference resolved through
     * context.registry.arenaRegistry. The time is the epoch start.
     */
    public override operator fun invoke(arenaId: String, id: String, context: CallContext): Any =
        ChatContactRecord(id, true, "",
            ChatContactDetails.App(
                JsonRequestWrapper.resolveRef(ES_App::class.java, context.registry.arenaRegistry, context),
                null
            ), "", null, null, null, fromEpochMillis(0L), false, null, null, null, null, null, null, null, null, null, arenaId)

    /**
     * One shared instance is enough because the class holds no fields. Each call resolves the
     * reference again from its own context.
     */
    public companion object {
        public val instance: ChatContactRecordTombstone = ChatContactRecordTombstone()
    }
}
