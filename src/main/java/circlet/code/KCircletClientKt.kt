/*
 * Treats a code review reference as unsaved when its resolved record's number equals zero.
 */
package circlet.code

import circlet.code.api.CodeReviewRecord
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow

fun Ref<CodeReviewRecord>.isUnsaved(): Boolean {
    return resolveOrThrow().number == 0
}
