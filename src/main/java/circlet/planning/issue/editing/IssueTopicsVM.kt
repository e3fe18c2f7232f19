/*
 * Feeds an issue's topics to the shared topic-editing base and writes changes back through an
 * optimistic issue editor. topics is derived from the editor's loading topics property. It gives
 * the loaded refs minus the archived topics, and an empty list until loading has finished.
 * updateTopics resolves the issue and every chosen topic ref, then passes the resolved topics to
 * the editor's setLabels.
 */
package circlet.planning.issue.editing

import circlet.client.api.Topic
import circlet.planning.Issue
import circlet.planning.IssueTopics
import circlet.planning.issueEditor.IssueEditor
import circlet.planning.issueEditor.OptimisticIssueEditor
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.property
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.immutable
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import runtime.reactive.property.with

class IssueTopicsVM(
    editor: OptimisticIssueEditor,
    private val issue: Ref<Issue>,
    client: KCircletClient,
    override val lifetime: Lifetime
) : IssueEditingTopicsVM(), Lifetimed {
    private val editor: IssueEditor = editor

    // Topics of the issue without archived ones; empty while nothing is loaded
    override val topics: Property<List<Ref<Topic>>> = editor.topicsProperty(issue).let { topicsProperty ->
        derived(false) {
            val value = read(topicsProperty)
            val newValue = if (value is LoadingValue.Loaded<IssueTopics>) value.value else null
            newValue?.topics?.filter { ref -> !ref.resolveOrThrow().archived } ?: emptyList()
        }
    }

    override suspend fun updateTopics(list: ArrayList<Ref<Topic>>) {
        // The editor takes resolved topics rather than refs, so each ref is resolved first and the
        // results are collected into a new ArrayList.
        issue.resolveOrThrow().let { issue -> editor.setLabels(issue, ArrayList(list.map { it.resolveOrThrow() })) }
    }
}
