/*
 * Supplies server-defined mention patterns and server-side mention resolution for a workspace. On
 * construction it starts a job bound to the workspace lifetime and retried under backoff. The job
 * fetches the pattern list, compiles each pattern into a Regex and then sets patternsReady, which
 * is also exposed as property. findMentions uses whatever patterns are loaded when it is called,
 * so before the fetch completes it matches against an empty list. resolveMentions suspends until
 * patternsReady is true.
 */
package circlet.completion.references

import circlet.client.M2Ex
import circlet.client.api.findAll
import circlet.client.api.impl.asM2
import circlet.common.mentions.MentionData
import circlet.common.mentions.MentionsContext
import circlet.common.mentions.MentionsResolver
import circlet.workspaces.Workspace
import circlet.workspaces.WorkspaceImpl
import libraries.coroutines.extra.launch
import runtime.async.backoff
import runtime.dispatcher
import runtime.reactive.PropertyImpl
import runtime.reactive.Signal
import runtime.reactive.awaitTrue
import runtime.routing.Location

class ServerMentionPatternResolver(workspace: WorkspaceImpl) : MentionsResolver {

    val workspace: Workspace = workspace

    val patterns = PropertyImpl<List<Regex>>(emptyList())
    val patternsReady = PropertyImpl(false)

    override val isResolvable: Boolean = true
    override val changes: Signal<Unit>? get() = null
    override val property: PropertyImpl<Boolean> get() = patternsReady


    init {
        launch(workspace.lifetime, dispatcher, "ServerMentionPatternResolver") {
            backoff {
                val client = this@ServerMentionPatternResolver.workspace.client
                val issueService = M2Ex(client.apiService.asM2())
                // Patterns are assigned before patternsReady is set, so code awaiting readiness
                // sees the full list. Each entry's ignoreCase flag decides whether its Regex is
                // case-insensitive.
                patterns.value = issueService.listMentionPatterns()
                    .map { if (it.ignoreCase) Regex(it.pattern, RegexOption.IGNORE_CASE) else Regex(it.pattern) }
                patternsReady.value = true
            }
        }
    }

    override suspend fun resolveMentions(cx: MentionsContext?, names: ArrayList<String>): Map<String, MentionData> {
        patternsReady.awaitTrue(workspace.lifetime) // not so beautiful, but  we have to wait for patterns

        val client = workspace.client
        val issueService = M2Ex(client.apiService.asM2())
        // The map is keyed by mention text, so if a mention repeats, the last entry wins. Each
        // location is built from the unfurl link and marked absolute.
        val markdown2mentions = issueService.resolveMentions(names)
            .associate { resolved ->
                val mention = resolved.mention
                val md = resolved.unfurl
                mention to MentionData(mention, md.text, Location(md.link, isAbsolute = true), md)
            }

        return markdown2mentions
    }

    override fun findMentions(cx: MentionsContext?, text: String): List<Pair<String, IntRange>> {
        return patterns.value.findAll(text)
    }
}
