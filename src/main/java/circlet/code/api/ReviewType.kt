/*
 * Review kinds, each with a fixed string value: code-review for commit sets, merge-request for
 * merge requests.
 */
package circlet.code.api

enum class ReviewType(val value: String) {
    CommitSetReview("code-review"),
    MergeRequest("merge-request");

    companion object {
    }
}
