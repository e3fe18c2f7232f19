/*
 * Counts discussions by state: resolved and unresolved, plus suggested edits that are unresolved,
 * accepted or rejected.
 */
package circlet.code.api

public data class DiscussionCounter public constructor(
    val resolved: Int,
    val unresolved: Int,
    val unresolvedSuggestedEdits: Int,
    val acceptedSuggestedEdits: Int,
    val rejectedSuggestedEdits: Int
) {
    public constructor() : this(resolved = 0, unresolved = 0, unresolvedSuggestedEdits = 0, acceptedSuggestedEdits = 0, rejectedSuggestedEdits = 0)

    public companion object {
        // Equal to DiscussionCounter(), since data class equality compares only the five counts.
        public val EMPTY: DiscussionCounter = DiscussionCounter(0, 0, 0, 0, 0)
    }
}
