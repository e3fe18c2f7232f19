/*
 * Defines the states a draft selector can be in: one draft, several drafts, or none. Exhaustive
 * `when` checks over these states are possible because the class is sealed.
 */
package circlet.planning.issue.creation

import circlet.planning.IssueDraft
import libraries.coroutines.extra.Lifetimed

interface IssueDraftsVM : Lifetimed {
    sealed class SelectorState {
        class Single(
            val draft: IssueDraft,
        ) : SelectorState() {
            override fun toString(): String = "Single(${draft.id})"
        }

        class Multiple(
            val drafts: List<IssueDraft>,
        ) : SelectorState() {
            /**
             * Prints only the draft ids, joined by ", "; for example, drafts a and b give
             * Multiple(a, b).
             */
            override fun toString(): String = "Multiple(${drafts.joinToString { it.id }})"
        }

        object Empty : SelectorState() {
            override fun toString(): String = "Empty"
        }
    }
}
