/*
 * Pairs the commits filter view model with a client, and execute takes the Space application item
 * as its default selection.
 */
package circlet.code.subscriptions

import circlet.platform.client.KCircletClient

class RepoCommitsSubscriptionFilterVmTask(
    private val vm: RepoCommitsSubscriptionFilterVm,
    private val client: KCircletClient
) {
    suspend fun execute() {
        val defaultSelectedItems = RepoCommitsSubscriptionFilterVm.spaceApplication
        TODO()
    }
}
