/*
 * Verdict a reviewer can give: Accepted or Rejected.
 */
package circlet.code.api

enum class ReviewerState {
    Accepted, Rejected
}
