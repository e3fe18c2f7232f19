/*
 * Lists merge outcomes: two kinds of success, conflict, already merged, and several failure
 * reasons.
 */
package circlet.client.api

enum class GitMergeStatus {
    Success,
    SuccessfulFastForward,
    Conflict,
    AlreadyMerged,
    MultipleMergeBase,
    TooManyChanges,
    Error,
}
