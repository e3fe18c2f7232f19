/*
 * Lists the merge modes: fast-forward when possible, fast-forward only, or always a merge commit.
 */
package circlet.client.api

enum class GitMergeMode {
    FF, FF_ONLY, NO_FF
}
