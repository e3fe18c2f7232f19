/*
 * Keeps the topics of an issue being created in memory; each updateTopics call replaces the whole
 * list rather than merging into it.
 */
package circlet.planning.issue.editing

import circlet.client.api.Topic
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import runtime.reactive.Property
import runtime.reactive.mutableProperty

class NewIssueTopicsVM(private val client: KCircletClient): IssueEditingTopicsVM() {

    private val topicsState = mutableProperty<List<Ref<Topic>>?>(emptyList())

    override suspend fun updateTopics(updatedTopics: ArrayList<Ref<Topic>>) {
        // Each ref is rebuilt with the same id and arena id but bound to this client's arena
        // manager.
        topicsState.value = updatedTopics.map { topic ->
            Ref<Topic>(topic.id, topic.arenaId, client.arenaManager)
        }
    }

    override val topics: Property<List<Ref<Topic>>?>
        get() = topicsState
}
