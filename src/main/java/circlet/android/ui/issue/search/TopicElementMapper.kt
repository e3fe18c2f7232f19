/*
 * Wraps each Topic as a Topic element; no selection state is computed here.
 */
package circlet.android.ui.issue.search

import circlet.client.api.Topic

internal object TopicElementMapper : (Topic) -> IssueElementSelectionContract.Element {
    override fun invoke(it: Topic): IssueElementSelectionContract.Element.Topic {
        return IssueElementSelectionContract.Element.Topic(it)
    }
}
