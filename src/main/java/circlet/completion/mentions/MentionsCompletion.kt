/*
 * Handles '@' mention completion for chat input. A word matches when it starts with the trigger
 * char, and that char is stripped before searching. getProviders builds the search sources from
 * the workspace and, when a channel view model is given, from its contact, id and predefined
 * items. Server text becomes plain text with ranges, or becomes MentionData by passing each found
 * mention to the provider in providersByKey registered for its type.
 */
package circlet.completion.mentions

import circlet.common.Mention
import circlet.common.mentions.MentionData
import circlet.completion.Completion
import circlet.completion.UnwrappedMessage
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoTeamSources
import circlet.gotoEverything.providers.gotoProfile.createProfileProviders
import circlet.m2.channel.M2ChannelVm
import circlet.workspaces.WorkspaceImpl
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider

data class MentionsCompletion(private val workspace: WorkspaceImpl) : Completion {
    /**
     * A word matches only when it is non-empty and starts with '@'; the offset is ignored.
     */
    override fun matches(word: String, offset: Int?): Boolean = word.length > 0 && word[0] == getTriggerChar()

    override fun toUnwrappedMessage(serverText: String): UnwrappedMessage {
        val (text, ranges) = Mention.plainWithRanges(serverText)
        return UnwrappedMessage(text, ranges)
    }

    override fun getTriggerChar(): Char = '@'

    override fun formatWord(word: String): String = word.substring(1)

    override fun toMentionData(gotoItem: GotoItem): MentionData? {
        // Every provider in providersByKey is asked, and the first non-null answer in the map's
        // value order wins; the result is null when no provider knows the item.
        return providersByKey.values.mapNotNull { it.toMentionData(gotoItem) }.firstOrNull()
    }

    /**
     * Sources are added in a fixed order. Profile and team sources are always added. Predefined
     * mentions, channel subscribers and recent authors are added only when the view model supplies
     * their data, so a null vm leaves just the first two groups.
     */
    override fun getProviders(vm: M2ChannelVm?, lifetime: Lifetime): List<BatchSourceProvider<GotoItem, *>> =
        ArrayList<BatchSourceProvider<GotoItem, *>>().also {
            val chatContact = vm?.contact?.value
            val channelId = vm?.channelId?.value
            val channelInfo = vm?.contactInfo?.value

            it.addAll(
                createProfileProviders(
                    lifetime = lifetime,
                    workspace = workspace,
                    telemetry = null,
                )
            )

            it.addAll(
                gotoTeamSources(
                    lifetime,
                    workspace,
                    null,
                    null
                )
            )

            channelInfo?.getItems(workspace.client.arenaManager)?.let { items ->
                if (items.isNotEmpty()) it.add(PredefinedMentionsSource(lifetime, workspace.client, items))
            }

            chatContact?.let { contact ->
                it.add(
                    M2ChannelSubscribersServerSource(
                        lifetime,
                        workspace.client,
                        contact,
                        workspace.visibilityProperty.value,
                        workspace.statusProperty,
                        workspace.statusBadges
                    )
                )
            }

            channelId?.let { channelId ->
                it.add(
                    M2ChannelRecentAuthorsArenaSource(
                        lifetime,
                        workspace.client,
                        channelId,
                        workspace.visibilityProperty.value,
                        workspace.statusProperty,
                        workspace.statusBadges
                    )
                )
            }
        }

    override fun parse(serverText: String): List<MentionData> {
        val result = mutableListOf<MentionData>()

        // A mention is dropped when its type has no provider or its provider returns null; the
        // rest keep their order from the text.
        Mention.forEachMention(serverText) { id, type, clientView1, clientView2, _ ->

            providersByKey[type]?.createMentionData(id, clientView1, clientView2)?.let {
                result += it
            }
        }

        return result
    }
}
