/*
 * Narrows full-text profile search for channel invites by adding a filter that drops profiles
 * already in the channel. The channel id is fetched from the optional provider each time an
 * expression is built. If there is no provider or no id, the parent's expression is used
 * unchanged.
 */
package circlet.m2.contacts.sources

import circlet.app.UserStatusBadgeCache
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.search.AnyOfFilter
import circlet.client.api.search.ChannelFilterValue
import circlet.client.api.search.ChannelSearchField
import circlet.client.api.search.SearchExpression
import circlet.gotoEverything.providers.gotoProfile.GotoProfileFTSServerSource
import circlet.gotoEverything.providers.gotoProfile.ProfileSecondaryTextAttribute
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.SectionModel

internal class ChannelInviteProfileFTSServerSource(
    cache: UserStatusBadgeCache,
    workspace: Workspace,
    groupTag: String,
    private val optionalIdProvider: (suspend () -> String?)?,
    lifetime: Lifetime,
    secondaryTextAttributes: Array<ProfileSecondaryTextAttribute>
) : GotoProfileFTSServerSource(
    lifetime,
    workspace,
    groupTag,
    SectionModel(0, "profiles"),
    cache,
    null,
    null,
    false,
    true,
    false,
    secondaryTextAttributes,
    false,
    true,
    false,
    ProfileOrgRelation.MEMBER
) {
    // Excludes profiles that are already in the channel with the provided id
    override suspend fun buildSearchExpression(): SearchExpression? {
        // A null provider and a provider that returns null both fall through to the parent
        // expression after the elvis, because the let block itself never yields null.
        return optionalIdProvider?.invoke()?.let { currentChannelId ->
            val filter = SearchExpression.Operand(
                ChannelSearchField("channels", "Channel"),
                AnyOfFilter(listOf(ChannelFilterValue(ChannelIdentifier.Id(currentChannelId))))
            )

            val negatedFilter = SearchExpression.Not(filter)

            // When merging with the parent's expression, null gives the negated filter alone. An
            // And is flattened by appending, so And[a, b] becomes And[a, b, Not(channel)], and any
            // other expression e becomes And[e, Not(channel)].
            when (val ex = super.buildSearchExpression()) {
                null -> negatedFilter
                is SearchExpression.And -> SearchExpression.And(ex.subExpressions + negatedFilter)
                else -> SearchExpression.And(listOf(ex, negatedFilter))
            }
        } ?: super.buildSearchExpression()
    }
}
