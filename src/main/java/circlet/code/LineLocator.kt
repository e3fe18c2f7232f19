/*
 * Converts a start line, plus an optional end line, into a routing Location.
 */
package circlet.code

import runtime.routing.Location

interface LineLocator<TLine> {
    fun locate(from: TLine, to: TLine?): Location
}
