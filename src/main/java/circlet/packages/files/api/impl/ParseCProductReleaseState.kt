/*
 * Mutable holder for a nullable JSON element input, an Int that starts at zero, and an untyped
 * result.
 */
package circlet.packages.files.api.impl

import runtime.json.JsonElement

internal class ParseCProductReleaseState {

    var `input`: JsonElement? = null

    var stateBits = 0

    var `result`: Any? = null

}
