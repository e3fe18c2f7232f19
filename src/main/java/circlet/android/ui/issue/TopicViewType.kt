/*
 * Names the two topic row kinds, topic and add-topic, with ids 0 and 1.
 */
package circlet.android.ui.issue

internal enum class TopicViewType(id: Int) {
    TOPIC(0), ADD_TOPIC(1)
}
