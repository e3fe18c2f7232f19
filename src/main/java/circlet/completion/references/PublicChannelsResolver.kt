/*
 * Resolves '#name' channel mentions by asking the server for a channel with that name and
 * accepting it only when it is a public shared channel. findMentions locates candidates with the
 * shared channel pattern, and resolveMentions then looks each candidate up. The resolver reports
 * itself as enabled, not resolvable, and without a change signal.
 */
package circlet.completion.references

import circlet.client.M2Ex
import circlet.client.api.M2
import circlet.client.api.M2SharedChannelContent
import circlet.client.api.Navigator
import circlet.client.api.impl.asM2
import circlet.common.mentions.ChannelPatternResolver
import circlet.common.mentions.MentionData
import circlet.common.mentions.MentionsContext
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.WorkspaceImpl
import runtime.reactive.PropertyImpl
import runtime.reactive.Signal

class PublicChannelsResolver(private val workspace: WorkspaceImpl) : ChannelPatternResolver {
    private val enabled = PropertyImpl(true)

    override val property: PropertyImpl<Boolean> get() = enabled
    override val isResolvable: Boolean
        get() = false

    override val changes: Signal<Unit>?
        get() = null

    override suspend fun resolveMentions(
        context: MentionsContext?,
        matchedNames: ArrayList<String>
    ): Map<String, MentionData?> {
        // Names without a leading '#' map to null without a server call; each remaining name costs
        // one lookup, and the lookups run one after another.
        return matchedNames.map { name ->
            name to
                    if (name.startsWith("#")) {
                        findByOnServer(name.removePrefix("#"))
                    } else {
                        null
                    }
        }.toMap()
    }

    override fun findMentions(context: MentionsContext?, text: String): List<Pair<String, IntRange>> =
        getPattern().findAll(text).toList().map { match ->
            val keyword = match.groupValues[2]
            // When the match does not begin with '#', its first character is left out of the
            // range, so the range starts one character later and keeps the same end.
            val range = if (text[match.range.first] == '#') {
                match.range
            } else {
                IntRange(match.range.first + 1, match.range.last)
            }
            keyword to range
        }

    private suspend fun findByOnServer(fullName: String): MentionData? {
        val serverApi = M2Ex(workspace.client.apiService.asM2())
        val query = serverApi.getChannelByName(fullName)
        // An unknown name gives a null query and so a null result; resolveOrThrow may throw
        // instead of returning.
        val task = (query ?: return null).resolveOrThrow()
        val contact = task.contact

        // Contacts that are private or are not shared channels give null, so only public channels
        // become mentions.
        val location =
            (contact.ext as? M2SharedChannelContent)
                ?.takeIf { it.access == M2.Access.Public }
                ?.let { Navigator.chats().forContact(contact.key) } ?: return null

        return ChannelMentionData("#$fullName", location)
    }

    fun getPattern(): Regex = ChannelPatternResolver.CHANNEL_RE
}
