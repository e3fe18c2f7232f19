/*
 * Asks the server for member profiles matching an email-like query and turns them into weighted,
 * sorted goto items for one section. Queries that isPlainQuery rejects skip the request. Otherwise
 * the workspace API flag chooses between a profile-email search, which also receives the full-text
 * flag, and the email search. A timing mark is started before the request and reported once the
 * items are mapped.
 */
package circlet.gotoEverything.providers.gotoProfile

import circlet.app.UserStatusBadgeCache
import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.FindEverything
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.toFindEverything
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.comparator
import circlet.platform.api.UserTiming
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.batchSource.integerQueryToInt
import runtime.reactive.MutableProperty

internal class GotoProfileByEmailServerSource (
    lifetime: Lifetime,
    private val workspace: Workspace,
    private val contextual: Boolean,
    private val me: MutableProperty<TD_MemberProfile>,
    private val section: SectionModel,
    private val contextPath: String?,
    private val contextName: String?,
    private val badgeCache: UserStatusBadgeCache,
    private val useFts : Boolean
) : BatchSourceProviderBase<GotoItem, Int>(workspace.client, lifetime),
    WeightedBatchSourceProvider<GotoItem, Int> {
    /**
     * These are fixed values: the provider always reports pending work and never reports
     * completion.
     */
    override val hasPending: Boolean
        get() = true
    override val isDone: Boolean
        get() = false

    override suspend fun load(lifetime: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<GotoItem> {
        val projIdentName = UserTiming.startMark("GotoContactSource.loadFromServer(${query.matcher.text})")

        // Text shorter than three characters, or text without "@", gives no items and makes no
        // request.
        val items: List<GotoItem> = if (isPlainQuery(query.matcher)) {
            emptyList()
        } else {
            // The ProfilesFTS flag selects the first lambda. A null response there yields an empty
            // list.
            workspace.apiVersions.ifApiFlagGranted(FindEverything.Flags.ProfilesFTS, {
                client.api.toFindEverything()
                    .goToProfileEmails(BatchInfo(query.integerQueryToInt().toString(), query.limit), query.matcher.text, useFts)
                    ?.items.orEmpty()
            }, {
                client.api.toFindEverything()
                    .emails(query.matcher.text, BatchInfo(query.integerQueryToInt().toString(), query.limit))
                    .items
            }).map {
                // Contextual sources OR 0x10000000 into each item's match score to form its
                // weight.
                it.createGoToProfileEmailItem((if (contextual) 0x10000000 else 0) or it.match, badgeCache, me.value, section, contextPath, contextName)
            }.also {
                UserTiming.reportWithoutData(projIdentName)
            }.sortedWith(comparator)
        }

        // The total is the offset plus the items returned; for example, offset 20 with 5 items
        // gives 25.
        val totalCount = query.integerQueryToInt() + items.size

        return BatchSourceResponse(items, totalCount)
    }

}
