/*
 * Exposes whether a merge is safe together with the underlying SafeMergeState.
 */
package circlet.code.review

import circlet.code.api.SafeMergeState

interface SafeMergeInfo {
    val isMergeSafe: Boolean
    val state: SafeMergeState
}
