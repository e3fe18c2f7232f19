/*
 * Wraps the commit's live check list as list items for a view model, tying the subscription to the
 * given lifetime.
 */
package circlet.code.review

import circlet.client.api.ProjectKey
import circlet.client.api.keyToIdentifier
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.property.map

class CommitStatusVMImpl(override val lifetime: Lifetime, client: KCircletClient, projectKey: ProjectKey, repository: String, commit: String) : Lifetimed, CommitStatusVM {

    private val listItems = getCommitStatuses(client, projectKey.keyToIdentifier(), repository, commit).let { statuses ->
        // an empty set property is created here but never read
        PropertyImpl(emptySet<Any>())
        // Each check becomes a list item with false as its second argument, and a null list stays
        // null.
        map(statuses) { checks -> checks?.map { CommitStatusListItem(it, false) } }
    }
    /**
     * The getter returns the same mapped property every time.
     */
    override val statusItems: Property<List<CommitStatusListItem>?> get() = listItems
}
