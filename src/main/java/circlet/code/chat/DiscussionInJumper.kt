/*
 * Exposes the resolution and suggested-edit state that jumpers filter discussions by.
 */
package circlet.code.chat

import circlet.code.api.CodeDiscussionSuggestedEditState
import runtime.reactive.Maybe

interface DiscussionInJumper {

    val isResolved: Boolean?

    val suggestedEditState: Maybe<CodeDiscussionSuggestedEditState?>?
}
