/*
 * Builds a callback that turns a poll record into display state and publishes it through the
 * pollMessage property. Each call resolves the poll from the message content. It picks a localized
 * title from the anonymous and multi-choice flags and maps every vote to a clickable variant. It
 * then writes one new PollMessageValue, so observers see the whole state change at once.
 */
package circlet.android.ui.chat.formatters

import android.content.Context
import circlet.android.domain.chats.AM2MessageVm
import circlet.android.ui.chat.ChatContract.PollMessageVariant
import circlet.client.api.M2PollContent
import circlet.client.api.PollRecord
import circlet.platform.api.isBefore
import circlet.platform.api.nowKDateTime
import circlet.platform.client.resolveOrThrow
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import runtime.reactive.MutableProperty
import kotlin.coroutines.CoroutineContext

internal fun getPollMessage(
        content: M2PollContent,
        messageVm: AM2MessageVm,
        pollMessage: MutableProperty<PollMessageValue?>,

        c: Context,
        lifetime: Lifetime,
        coroutineContext: CoroutineContext
): (PollRecord) -> Unit = { pollRecord ->
    val poll = content.poll.resolveOrThrow()

    val pool = messageVm.pollVm
    val multi = poll.multiChoice
    val anonymous = poll.anonymous
    val description = when {
        // The combined case must come first, because when takes the first match. Otherwise
        // anonymous multi-choice polls would get the plain anonymous string.
        anonymous && multi -> R.string.participate_anonymous_poll_multinomial
        anonymous -> R.string.participate_anonymous_poll
        multi -> R.string.participate_poll_multinomial
        else -> R.string.participate_poll
    }

    val canVote = poll.meVote === false && poll.expirationTime?.isBefore(nowKDateTime()) != true
    val totalCount = poll.countPeople

    val answers = poll.votes.mapIndexed { index, vote ->
        val peopleVoteCounter = if (totalCount > 0) vote.count.toString() else null
        // Truncates toward zero. One vote out of three people gives 33.33, so 33. When no one has
        // voted, the counter is null and the percentage is 0, which avoids dividing by zero.
        val votePercentage = if (totalCount > 0) (vote.count / totalCount.toFloat() * 100).toInt() else 0

        // The canVote value is shared by every variant. It holds only when meVote is exactly false
        // and expirationTime isBefore now is not true, so a poll without an expiration time stays
        // open.
        PollMessageVariant(
                name = vote.variantName,
                votedFor = vote.meVote,
                voteCounter = peopleVoteCounter,
                votePercentage = votePercentage,
                multiValued = multi,
                canVote = canVote,
                pollVoted = poll.meVote,

                onItemClick = {
                    launchWithLifetime(lifetime, coroutineContext) {
                        // The index is the vote's position in poll.votes. If pollVm is null, the
                        // click launches a coroutine that does nothing.
                        pool?.toClick(index)
                    }
                },

                index = index
        )
    }

    val title = c.resources.getString(description)
    val peopleCountPostfix =
            c.resources.getQuantityString(R.plurals.participate_poll_people_postfix, totalCount, totalCount)
    val canEdit = pool?.itemPoll?.value?.let { it.owner == it.me } ?: false
    pollMessage.value = PollMessageValue(
            title,
            poll.question,
            peopleCountPostfix,
            poll.expirationTime,
            multi,
            answers,
            anonymous,
            canVote,
            pollRecord.extendable,
            canEdit = canEdit
    )
}
