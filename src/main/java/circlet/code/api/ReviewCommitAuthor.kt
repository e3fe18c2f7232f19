/*
 * Closed set of two data-free author kinds, so a when over it needs only the Profile and
 * GitCommitter branches.
 */
package circlet.code.api

sealed class ReviewCommitAuthor {
    class Profile : ReviewCommitAuthor()
    class GitCommitter : ReviewCommitAuthor()
}
