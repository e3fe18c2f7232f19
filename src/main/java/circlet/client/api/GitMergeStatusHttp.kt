/*
 * Names only successful merge outcomes: a merge, a fast-forward, or already merged.
 */
package circlet.client.api

enum class GitMergeStatusHttp {
    SUCCESSFUL_MERGE, SUCCESSFUL_FAST_FORWARD, ALREADY_MERGED
}
