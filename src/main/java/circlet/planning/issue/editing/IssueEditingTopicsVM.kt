/*
 * Defines topic editing for an issue: a nullable reactive list of topic references and a
 * suspending call that replaces the whole list. The companion builds a simple filtered dropdown
 * whose loader fetches the project's topics.
 */
package circlet.planning.issue.editing

import circlet.client.api.ProjectIdentifier
import circlet.client.api.Topic
import circlet.client.api.impl.asTopics
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import circlet.topics.fullName
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.x.XFilteredListSimpleState

abstract class IssueEditingTopicsVM {
    abstract val topics: Property<List<Ref<Topic>>?>
    abstract suspend fun updateTopics(topics: ArrayList<Ref<Topic>>)

    companion object {
        fun createTopicsDropdownState(projectId: ProjectIdentifier.Id,
                                      client: KCircletClient,
                                      isIgnored: (Ref<Topic>) -> Boolean,
                                      lifetime: Lifetime
        ): XFilteredListSimpleState<Topic> {
            // Drops ignored references before resolving them, then keeps the topics whose full
            // name matches the typed state and sorts them by full name.
            return XFilteredListSimpleState<Topic>({ state ->
                client.apiService.asTopics().listTopics(projectId).
                        filter { !isIgnored(it) }.map { it.resolveOrThrow() }.
                        filter { state.matches(it.fullName()) }.sortedBy { it.fullName() }
            }, lifetime)
        }
    }
}
