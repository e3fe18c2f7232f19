/*
 * Turns a batch of member profile references into user restriction items by resolving each
 * reference, as a restriction item list provider for repository commit authors.
 */
package circlet.code.subscriptions

import circlet.client.api.TD_MemberProfile
import circlet.code.repositories.settings.RestrictionItem
import circlet.code.repositories.settings.RestrictionItemListProvider
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import runtime.batch.Batch

class RepoCommitsAuthorsListProvider : RestrictionItemListProvider {
    private suspend fun loadRestrictionItems(batch: Batch<Ref<TD_MemberProfile>>) {
        // The inline map resolves references one after another, keeping the batch's item order.
        val profiles = batch.items.map { RestrictionItem.User(it.resolveOrThrow()) }
        TODO()
    }
}
