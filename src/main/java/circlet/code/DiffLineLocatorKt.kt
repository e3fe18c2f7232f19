/*
 * Adapts a caller-supplied lambda into a LineLocator over diff line numbers, and every locate call
 * simply delegates to that lambda.
 */
package circlet.code

import circlet.client.api.code.DiffLineNumber
import circlet.platform.client.KCircletClient
import runtime.routing.Location

fun getDiffLineLocator(
    client: KCircletClient,
    regularLocatorLambda: (
        left: DiffLineNumber,
        right: DiffLineNumber?
    ) -> Location
): LineLocator<DiffLineNumber> {
    return object : LineLocator<DiffLineNumber> {
        override fun locate(lineNumber: DiffLineNumber, right: DiffLineNumber?): Location {
            // The right-side number may be null and is passed through unchanged.
            return regularLocatorLambda(lineNumber, right)
        }
    }
}
