/*
 * Shows topic chips followed by an add-topic chip. The view type is the TopicViewType ordinal,
 * which onCreateViewHolder decodes through values(). The add chip's click handler is wired once at
 * creation. Topic chips get their full name, remove handler and close-button state on every bind.
 */
package circlet.android.ui.issue

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.ui.issue.EditIssueContract.TopicItem
import circlet.topics.fullName
import com.jetbrains.space.R

class IssueTopicsAdapter(
        internal val onAddTopicClick: () -> Unit,
        internal val onRemoveTopic: (TopicItem.Topic) -> Unit) :
        ListAdapter<TopicItem, RecyclerView.ViewHolder>(IssueTopicsDiffCallback()) {

    /**
     * Plain field read only when Topic chips bind, so a change shows only after they are rebound.
     */
    var highlighted = false

    /**
     * This ordinal must index TopicViewType.values() in onCreateViewHolder, so both depend on the
     * same enum order.
     */
    override fun getItemViewType(position: Int): Int =
            when (getItem(position)) {
                is TopicItem.Topic -> TopicViewType.TOPIC.ordinal
                is TopicItem.AddTopic -> TopicViewType.ADD_TOPIC.ordinal
            }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is TopicItem.Topic -> with((holder as IssueTopicViewHolder.Topic).binding.tagBinding.secondChip) {
                // The label is the topic's fullName(), not a bare field, so it follows that
                // function's formatting.
                text = item.value.fullName()
                // Rebound each time so the listener captures the topic now at this position.
                setOnCloseIconClickListener {
                    onRemoveTopic(item)
                }
                updateCloseButton(highlighted)
            }
            is TopicItem.AddTopic -> with((holder as IssueTopicViewHolder.AddTopic).binding.tagBinding.secondChip) {
                setText(R.string.issue_topic_add)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (TopicViewType.values()[viewType]) {
            TopicViewType.TOPIC -> IssueTopicViewHolder.Topic(parent.context)
            TopicViewType.ADD_TOPIC -> {
                IssueTopicViewHolder.AddTopic(parent.context).apply {
                    // AddTopic holds no item data, so one listener at creation serves every bind.
                    binding.tagBinding.secondChip.setOnClickListener {
                        onAddTopicClick()
                    }
                }
            }
        }
    }
}
