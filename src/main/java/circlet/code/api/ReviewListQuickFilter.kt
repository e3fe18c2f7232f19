/*
 * Lists the four quick filters a review list can apply.
 */
package circlet.code.api

enum class ReviewListQuickFilter {
    OPEN,
    AUTHORED_BY_ME,
    NEEDS_MY_ATTENTION,
    NEEDS_MY_REVIEW
}
