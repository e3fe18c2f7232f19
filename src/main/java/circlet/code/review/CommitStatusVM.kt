/*
 * Declares the commit status view model and builds a live list of external checks for one commit
 * from a watched subscription.
 */
package circlet.code.review

import runtime.reactive.Property
import circlet.client.api.ProjectIdentifier
import circlet.code.api.ExternalCheckDTO
import circlet.code.api.impl.toExternalChecksService
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableFlux
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.PropertyImpl

interface CommitStatusVM {
    val statusItems: Property<List<CommitStatusListItem>?>
}

fun Lifetimed.getCommitStatuses(client: KCircletClient, identifier: ProjectIdentifier, repository: String, commit: String): PropertyImpl<List<ExternalCheckDTO>?> {

    // Null until the initial list arrives, so null means not loaded yet.
    val loadedStatuses = PropertyImpl<List<ExternalCheckDTO>?>(null)

    durableFlux(lifetime, client, { lifetime ->
        val service = client.apiService.toExternalChecksService()
        // A null subscription makes checkNotNull throw, naming the commit.
        val subscription = checkNotNull(service.watchExternalChecks(lifetime, identifier, repository, commit)) {
            "No external checks subscription for $commit"
        }
        loadedStatuses.value = subscription.initial
        subscription.channel
    }) { itemEvent ->

        val item = itemEvent.externalCheckDTO
        // The updated check is appended last; an event arriving before any list yields a one-item
        // list.
        loadedStatuses.value = loadedStatuses.value?.filter {
            // drop the earlier state of the same check before appending the update
            !(
                (it.taskBuildId == null || item.taskBuildId == null || it.taskBuildId == item.taskBuildId)
                    && it.taskId.equals(item.taskId, true)
                    && it.externalServiceName.equals(item.externalServiceName, true)
                    && it.revision.equals(item.revision, true)
                    && it.repository.equals(item.repository, true)
                )
        }.orEmpty() + item
    }

    return loadedStatuses
}
