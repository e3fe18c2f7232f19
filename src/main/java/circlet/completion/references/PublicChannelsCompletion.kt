/*
 * Provides '#' channel-mention completion: it supplies three item sources for suggestions, turns a
 * picked item into a channel mention, and converts server mention markup to and from plain '#name'
 * text. toUnwrappedMessage and parse both rely on the same companion regex, so a change to the
 * markup format needs only that one pattern updated.
 */
package circlet.completion.references

import circlet.client.api.GoToChannelsQuerySettings
import circlet.common.mentions.MentionData
import circlet.completion.Completion
import circlet.completion.UnwrappedMessage
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.m2.channel.M2ChannelVm
import circlet.m2.contacts.sources.createChannelSource
import circlet.workspaces.WorkspaceImpl
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider
import runtime.routing.Location

data class PublicChannelsCompletion(private val workspace: WorkspaceImpl) : Completion {
    private val prefix = '#'

    /**
     * The sources come back in this order: recent public channels from the local arena, recent
     * ones from the server, then a general channel search; vm is not used.
     */
    override fun getProviders(vm: M2ChannelVm?, lifetime: Lifetime): List<BatchSourceProvider<GotoItem, *>> {
        return listOf(
            RecentPublicChannelsArenaSource(lifetime, workspace.client, workspace.serverName),
            RecentPublicChannelsServerSource(lifetime, workspace.client, workspace.serverName, workspace.statusBadges),
            createChannelSource(
                lifetime,
                workspace,
                null,
                GoToChannelsQuerySettings(
                    true
                )
            )
        )
    }

    override fun toUnwrappedMessage(serverText: String): UnwrappedMessage {
        val unwrappedSections = mutableListOf<IntRange>()
        // offset between positions in serverText and in the cleaned text
        var delta = 0
        // Each markup match is replaced by '#name', and the recorded range is shifted back by
        // delta so that it points into the cleaned text rather than into serverText.
        val cleanText = mentionRegex.replace(serverText) { match ->
            val withDanglingHash = "$prefix${match.groupValues[1]}"

            unwrappedSections.add(
                IntRange(match.range.first - delta, match.range.first - delta + withDanglingHash.length)
            )

            // Example: '[\#dev](x/y)' spans 0..11 and becomes '#dev' of length 4, so delta grows
            // by 12 - 4 = 8 and every later range moves left by 8.
            delta += match.range.last + 1 - (match.range.first + withDanglingHash.length)
            withDanglingHash
        }

        return UnwrappedMessage(cleanText, unwrappedSections)
    }

    override fun getTriggerChar(): Char = prefix

    override fun formatWord(word: String) = word.substring(1)

    /**
     * Only items whose details carry a non-null location become mentions; every other item yields
     * null.
     */
    override fun toMentionData(gotoItem: GotoItem): MentionData? =
        (gotoItem.details as? GotoItemDetailsWithLocation)
            ?.let { details ->
                details.location?.let { ChannelMentionData("$prefix${gotoItem.text}", it) }
            }

    /**
     * Accepts only words that start with '#' and whose remaining characters are ASCII letters,
     * digits, '_', '-' or space; triggerIndex is ignored.
     */
    override fun matches(word: String, triggerIndex: Int?): Boolean =
        word[0] == prefix &&
                word.substring(1).all { allowedChars.contains(it) }

    override fun parse(serverText: String): List<MentionData> =
        mentionRegex.findAll(serverText)
            .map { match -> ChannelMentionData("$prefix${match.groupValues[1]}", Location(match.groupValues[2])) }
            .toList()

    companion object {
        private val allowedChars =
            listOf('_', '-', ' ') + ('a'..'z') + ('A'..'Z') + ('0'..'9')

        // Matches '[\#name](location)', where group 1 is the lazily matched name and group 2 is
        // the location up to the first ')'.
        private val mentionRegex = Regex("""(?:\[\\#(.*?)\]\((.*?))\)""")
    }
}
