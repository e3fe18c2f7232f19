/*
 * Splits the stored ids of a repository commits subscription filter into included and excluded
 * selector items. An id starting with "-:" marks an exclusion, and any other id marks an
 * inclusion. Each id is parsed by the companion's parser, which matches the Space application id
 * before it looks up a profile by username and falls back to an unknown item.
 */
package circlet.code.subscriptions

import circlet.client.api.ProfileIdentifier
import circlet.client.api.impl.createProfiles
import circlet.code.api.RepoCommitsSubscriptionFilterSpec
import circlet.code.repositories.settings.RestrictionItem
import circlet.code.repositories.settings.RestrictionSelectorItem
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import circlet.subscriptions.SubscriptionFilterVm
import runtime.stringUtils.removePrefix

class RepoCommitsSubscriptionFilterVm : RepoChangedSubscriptionBaseVm(), SubscriptionFilterVm {

    /**
     * With items empty, included is just Everyone. With only "-:" ids, included is empty. With
     * ["bob"], included holds the item parsed from "bob".
     */
    suspend fun load(
        client: KCircletClient,
        items: List<String>
    ): Pair<List<RestrictionSelectorItem>, List<RestrictionSelectorItem>> {

        // "Everyone" is only the default when no item is excluded
        val included = items
            .filterNot { id -> id.startsWith("-:") }
            .map { id -> parseRestrictionItem(client, id) }
            .takeIf { it.isNotEmpty() }
            ?: listOf(RestrictionSelectorItem.Item(RestrictionItem.Everyone))
                .takeIf { items.none { id -> id.startsWith("-:") } }
            ?: emptyList()

        // mapNotNull drops every id for which removePrefix returns null.
        val excluded = items
            .mapNotNull { it.removePrefix("-:") }
            .map { id -> parseRestrictionItem(client, id) }
            .takeIf { it.isNotEmpty() }
            ?: emptyList()

        return included to excluded
    }

    companion object {
        val spaceApplication = RestrictionItem.Application(
            "Space",
            RepoCommitsSubscriptionFilterSpec.SPACE_PREFIX
        )

        /**
         * The Space id is checked first, so it never reaches the username search. A username with
         * no profile becomes an Unknown item that keeps the raw id.
         */
        suspend fun parseRestrictionItem(client: KCircletClient, id: String): RestrictionSelectorItem = when (id) {
            spaceApplication.id -> RestrictionSelectorItem.Item(spaceApplication)
            else -> {
                val profile = client.api.createProfiles().findProfileByUsername(ProfileIdentifier.Username(id))
                val item = if (profile != null) {
                    RestrictionItem.User(profile)
                } else {
                    RestrictionItem.Unknown(id)
                }
                RestrictionSelectorItem.Item(item)
            }
        }
    }
}
