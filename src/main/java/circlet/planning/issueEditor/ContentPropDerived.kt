/*
 * Computes the issue content shown to the editor by replaying pending optimistic modifications of
 * description and attachments over the loaded content record. The tracked reads of the content
 * property and the modification list make the result recompute when either changes. Loading passes
 * through, and a failure is rewrapped with its error.
 */
package circlet.planning.issueEditor

import circlet.client.api.AttachmentInfo
import circlet.client.api.getProjectArenaId
import circlet.planning.ClientPlanningModification
import circlet.planning.IssueContent
import circlet.planning.IssueContentArena
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimed

internal class ContentPropDerived(
    private val content: LoadingProperty<IssueContent>,
    private val editor: OptimisticIssueEditor,
    private val modifications: Property<List<ClientPlanningModification.IssueModification>>
) : (XTrackableLifetimed) -> Any? {
    override fun invoke(trackable: XTrackableLifetimed): Any? {
        val value = trackable.read(content)
        var value1: LoadingValue<*>
        if (value is LoadingValue.Loaded<*>) {
            var a = value.value as IssueContent
            val iterable = trackable.read(modifications)
            val companion = OptimisticIssueEditor.Companion
            editor.javaClass
            // Apply pending optimistic modifications on top of the loaded record.
            for (modification in iterable) {
                val d = modification.description
                val a1 = d.hasValue
                val h = modification.attachments
                // A modification applies if it sets the description, the attachments, or both. An
                // unset description keeps the current one, and a null attachments value keeps the
                // current list. For example, a modification that sets only the description to new
                // text yields that text with the previous attachments.
                if (a1 || h.hasValue) {
                    val s: String? = if (a1) d.value else a.description
                    var b = h.value
                    if (b == null) {
                        b = a.attachments
                    }
                    val a2 = a.id
                    val channel = a.channel
                    val unfurls = a.unfurls
                    val arena = IssueContentArena
                    val b1 = a.projectId
                    val s1 = arena.getProjectArenaId(b1)
                    // Id, channel and unfurls carry over from the current record, and the arena id
                    // is derived again from the project id.
                    a = IssueContent(a2, b1, s, channel, b ?: a.attachments, unfurls, s1)
                }
            }
            value1 = LoadingValue.Loaded(a)
        } else {
            value1 = LoadingValue.Loading
            // Loading is returned unchanged, and a Failure keeps its error under the content type.
            // Any other state throws.
            if (value != value1) {
                if (value !is LoadingValue.Failure<*>) {
                    throw NoWhenBranchMatchedException()
                }
                val a = value.error
                value1 = LoadingValue.Failure<IssueContent>(a)
            }
        }
        return value1
    }
}
