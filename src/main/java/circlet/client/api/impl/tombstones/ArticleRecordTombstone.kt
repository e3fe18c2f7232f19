/*
 * Builds an ArticleRecord for the given id and arena id with empty text, an empty-string date and
 * empty lists, plus a member-profile reference resolved through the context's arena registry.
 */
package circlet.client.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ArticleRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime

internal object ArticleRecordTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        val ref = JsonRequestWrapper.resolveRef(TD_MemberProfile::class.java,
                context.registry.arenaRegistry, context)
        return ArticleRecord(id, true, "", KDateTime(""), ref, listOf(), null, null, arenaId)
    }
}
