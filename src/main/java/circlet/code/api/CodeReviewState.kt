/*
 * Enumerates the lifecycle states a code review record can hold.
 */
package circlet.code.api

enum class CodeReviewState {
    Opened,
    Closed,
    Deleted
}
