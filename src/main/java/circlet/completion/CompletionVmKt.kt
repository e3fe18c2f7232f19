/*
 * Builds a mentions cache from the given text through the workspace's completion.
 */
package circlet.completion

import circlet.completion.mentions.CompletedMentionsCache
import circlet.workspaces.Workspace

fun Workspace.completedMentionsCacheFor(text: String?): CompletedMentionsCache =
    completion.getMentionsCache(text)
