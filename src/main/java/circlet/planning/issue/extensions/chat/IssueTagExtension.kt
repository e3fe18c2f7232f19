/*
 * Registers a factory that builds an IssueMessageTagVm for each tag context from its workspace
 * client and lifetime.
 */
package circlet.planning.issue.extensions.chat

import circlet.m2.message.ChatChannelItemTagExtensionContext
import circlet.m2.message.chatMessageTags

fun registerIssueTagExtension() {
    chatMessageTags.value.addExtensionFactory { ctx: ChatChannelItemTagExtensionContext ->
        IssueMessageTagVm(ctx.workspace.client, ctx.lifetime)
    }
}
