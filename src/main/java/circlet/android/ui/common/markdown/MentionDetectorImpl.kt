/*
 * Decides whether a link mentions the signed-in user, mentions someone else, or is a plain link.
 * It strips the workspace key and scheme prefixes from the URL. It then compares the result with
 * the username and id held in the workspace status.
 */
package circlet.android.ui.common.markdown

import circlet.client.api.TD_MemberProfile
import circlet.workspaces.Workspace

class MentionDetectorImpl(private val workspace: Workspace) : MentionDetector {
    override fun detectMentionType(text: String, url: String): CustomLinkSpan.MentionType {
        val realUrl = url
            .removePrefix(workspace.workspaceKey)
            .removePrefix(CHAT_PREFIX)
            .removePrefix(SPACE_PREFIX)

        // External links are never mentions
        if (realUrl.startsWith("http")) {
            return CustomLinkSpan.MentionType.None
        }

        // Either an "@" in the link text or "/m/" anywhere in the URL marks a mention of someone.
        val hasMentionPrefix = text.startsWith("@")
        val hasMentionInUrl = realUrl.lowercase().contains("/m/")
        val userLink = workspace.statusProperty.value.username.lowercase()

        // Mention of yourself
        return if (realUrl.lowercase().endsWith("m/$userLink") || realUrl.endsWith("p/${workspace.statusProperty.value.id}")) {
            CustomLinkSpan.MentionType.Attention
        } else if (hasMentionPrefix || hasMentionInUrl) {
            CustomLinkSpan.MentionType.Mention
        // Regular link
        } else {
            CustomLinkSpan.MentionType.None
        }
    }

    companion object {
        private const val CHAT_PREFIX = "jbspace://"
        private const val SPACE_PREFIX = "space://"
    }
}
