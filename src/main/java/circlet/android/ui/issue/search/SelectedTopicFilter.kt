/*
 * Predicate over references that keeps those whose id matches the id of any listed topic.
 */
package circlet.android.ui.issue.search

import circlet.client.api.Topic
import circlet.platform.api.Ref

internal class SelectedTopicFilter(val topics: List<Topic>) : (Ref<*>) -> Boolean {
    override fun invoke(it: Ref<*>): Boolean {
        // Only ids are compared, and an empty topics list rejects every reference.
        return topics.any { topic -> topic.id == it.id }
    }
}
