/*
 * Adds emoji suggestions to chat completion, triggered by a colon. A prefix matches when it is a
 * bare colon or a colon followed by a word, and suggestions come from two providers over the
 * workspace's emoji data. A chosen item becomes mention data built from its shortcode, and its
 * markdown is the server view. Server text is never parsed into mentions and is unwrapped
 * unchanged. Equality and hashing depend only on the workspace.
 */
package circlet.completion.emojis

import runtime.batchSource.BatchSourceProvider
import circlet.common.mentions.MentionData
import circlet.completion.Completion
import circlet.completion.UnwrappedMessage
import circlet.gotoEverything.GotoItem
import circlet.m2.channel.M2ChannelVm
import circlet.workspaces.Workspace
import circlet.workspaces.WorkspaceImpl
import libraries.coroutines.extra.Lifetime
import platform.common.EmojiCommon
import runtime.routing.Location

class EmojisCompletion(workspace: WorkspaceImpl) : Completion {
    private val workspace: Workspace = workspace

    override fun getTriggerChar(): Char = ':'

    override fun toMentionData(gotoItem: GotoItem): MentionData? {
        val details = gotoItem.details
        // Items from other completions carry other details, and null tells the caller that this
        // completion does not handle them.
        if (details !is EmojiDetails)
            return null
        // Keys made by createGotoItem have the form ":emoji:", and the one shortcode serves as
        // both texts of the mention.
        val shortCode = EmojiCommon.toShortcode(gotoItem.key)
        return object : MentionData(shortCode, shortCode, Location.HASH_LOCATION) {
            // Returns serverView whatever the origin is.
            override fun toMarkdown( origin: String?): String{
                return serverView
            }
        }
    }

    /**
     * ":" alone matches, and ":smi" matches only if "smi" fits WORD_REGEX; the cursor is ignored.
     */
    override fun matches(prefix: String, cursor: Int?): Boolean {
        return prefix.startsWith(':') &&
                (prefix.length == 1 || prefix.substringAfter(":").matches(EmojiCommon.WORD_REGEX))
    }

    override fun parse(serverText: String): List<MentionData>? {
        return null
    }

    override fun toUnwrappedMessage(serverText: String): UnwrappedMessage {
        return UnwrappedMessage(serverText)
    }

    /**
     * Strips colons from both ends only, so ":smile:" becomes "smile" and inner colons stay.
     */
    override fun formatWord(word: String): String = word.trim(':')

    /**
     * EmojisSource, which also gets the frequent emojis, comes before the cached source in the
     * list.
     */
    override fun getProviders(vm: M2ChannelVm?, lifetime: Lifetime): List<BatchSourceProvider<GotoItem, *>> {
        return mutableListOf(
            EmojisSource(lifetime, workspace.client, workspace.emojis, workspace.frequentEmojis),
            CachedEmojisSource(lifetime, workspace.client, workspace.emojis)
        )
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmojisCompletion) return false

        if (workspace != other.workspace) return false

        return true
    }

    override fun hashCode(): Int {
        return workspace.hashCode()
    }

    override fun toString(): String {
        return "EmojisCompletion(workspace=$workspace)"
    }

}
