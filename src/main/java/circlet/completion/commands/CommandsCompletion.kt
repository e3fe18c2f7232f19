/*
 * Offers slash-command completion in chat channels. When the text starts with '/' and the caret is
 * at its end, it supplies a CommandsSource for the channel's application. A chosen command item
 * becomes mention data keyed by the command name. Server text is passed through unchanged and is
 * never parsed into mentions.
 */
package circlet.completion.commands

import circlet.client.api.M2ChannelContentApplication
import circlet.common.mentions.MentionData
import circlet.completion.Completion
import circlet.completion.UnwrappedMessage
import circlet.gotoEverything.GotoItem
import circlet.m2.channel.M2ChannelVm
import circlet.platform.client.resolve
import circlet.workspaces.WorkspaceImpl
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider
import runtime.routing.Location

data class CommandsCompletion(
    val workspace: WorkspaceImpl
) : Completion {
    override fun getTriggerChar(): Char = '/'

    /**
     * Returns an empty list when vm, the channel value or its contact is null. Otherwise it
     * returns a single source bound to the resolved application's id.
     */
    override fun getProviders(vm: M2ChannelVm?, lifetime: Lifetime): List<BatchSourceProvider<GotoItem, *>> {
        val contactInfo = vm?.channel?.value?.contact?.ext
        // Commands are only offered in channels with an application
        if (contactInfo !is M2ChannelContentApplication) return emptyList()
        val application = contactInfo.app.resolve()
        val provider = CommandsSource(lifetime, workspace.client, application.id)
        return listOf<BatchSourceProvider<GotoItem, *>>(provider)
    }

    /**
     * Items from other sources give null. A command item uses its key as both the text and the
     * target of the mention.
     */
    override fun toMentionData(gotoItem: GotoItem): MentionData? {
        if (gotoItem.details !is CommandDetails) return null
        val key = gotoItem.key
        return MentionData(key, key, Location.HASH_LOCATION)
    }

    /**
     * Returning null means no mentions are extracted from server text for commands.
     */
    override fun parse(serverText: String): List<MentionData>? {
        return null
    }

    override fun toUnwrappedMessage(serverText: String): UnwrappedMessage {
        return UnwrappedMessage(serverText)
    }

    override fun formatWord(word: String): String {
        // Strips one leading slash, so "/help" becomes "help", and a word without a slash is
        // returned unchanged.
        return word.removePrefix("/")
    }

    // Completion applies only while the caret is at the end of a text starting with '/'
    override fun matches(text: String, caretPosition: Int?): Boolean {
        // For example, "/he" with caret 3 matches, while caret 2 or a null caret does not.
        return caretPosition != null && caretPosition == text.length && text.startsWith('/')
    }
}
