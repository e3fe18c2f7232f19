/*
 * Safe-merge snapshot: state, merge commit id, checks and merge options.
 */
package circlet.code.api

import circlet.client.api.MergeSelectOptions

class SafeMerge(
    val state : SafeMergeState,
    val mergeCommitId : String,
    val checks : List<SafeMergeCheck>,
    val mergeOptions : MergeSelectOptions
)
