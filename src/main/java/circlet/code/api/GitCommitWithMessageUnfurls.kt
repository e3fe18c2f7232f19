/*
 * Data pairing of a commit's info with the unfurls from its message.
 */
package circlet.code.api

import circlet.client.api.GitCommitInfo
import circlet.platform.api.Unfurl

data class GitCommitWithMessageUnfurls(
    val commit: GitCommitInfo,
    val commitMessageUnfurls: List<Unfurl>
)
