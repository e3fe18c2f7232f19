/*
 * Holds two inclusive Int ranges, 1..256 and 0..256, as shared constants.
 */
package circlet.client.api

import kotlin.ranges.IntRange

object AuthValidation {
    val AuthCodeApp = IntRange(1, 256)
    val AuthCodeState = IntRange(0, 256)
}
