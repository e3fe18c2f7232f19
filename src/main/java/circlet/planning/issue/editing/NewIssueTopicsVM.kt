package circlet.planning.issue.editing

import circlet.client.api.Topic
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import runtime.reactive.Property
import runtime.reactive.mutableProperty

class NewIssueTopicsVM(private val client: KCircletClient): IssueEditingTopicsVM() {

    private val topicsState = mutableProperty(emptyList<Ref>())

    override suspend fun updateTopics(updatedTopics: List<Topic>) {
        // Replaces the whole list; refs are rebuilt from each topic's id and arena.
        topicsState.value = updatedTopics.map { topic ->
            Ref(topic.id, topic.arenaId, client.arenaManager)
        }
    }

    override fun getTopics(): Property<List<Ref>> {
        return topicsState
    }
}
