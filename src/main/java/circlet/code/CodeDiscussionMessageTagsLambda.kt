/*
 * Produces the tags for one message in a code-discussion channel, and only the first item of the
 * loaded message list gets any. It returns no tags when there is no channel view model or no
 * discussion. It also returns none when earlier messages exist before the loaded ones.
 */
package circlet.code

import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.M2ChannelContentCodeDiscussionBase
import circlet.code.review.CodeDiscussionVM
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.M2ChannelVm
import circlet.m2.message.MessageTag
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetime
import runtime.reactive.XTrackableLifetimed

internal class CodeDiscussionMessageTagsLambda(val codeDiscussionContent: M2ChannelContentCodeDiscussionBase, val channelVm: M2ChannelVm?, val message: ChannelItemModel, val discussionVmFactory: ((Ref<CodeDiscussionRecord>, Lifetime) -> CodeDiscussionVM)?): (XTrackableLifetimed) -> List<MessageTag> {
    override fun invoke(p1: XTrackableLifetimed): List<MessageTag> {
        val codeDiscussion = codeDiscussionContent.codeDiscussion
        val vm = channelVm ?: return emptyList()
        // The outer read yields the current list view model and the inner read yields its
        // contents, so either a swapped model or changed items recompute the tags.
        val messageList = p1.read(p1.read(vm.messageListVm))
        // rendering only first message in the channel
        if (messageList.hasPrev || messageList.values.firstOrNull()?.itemId != message.itemId || codeDiscussion == null) return emptyList()
        return discussionItemTags(p1, discussionVmFactory!!(codeDiscussion, p1.lifetime))
    }
}
