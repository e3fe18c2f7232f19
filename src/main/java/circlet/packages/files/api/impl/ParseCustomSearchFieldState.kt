package circlet.packages.files.api.impl

import runtime.json.JsonElement

/**
 * Holds a nullable JSON element input, one pending string, stateBits starting at zero and an
 * untyped result.
 */
internal class ParseCustomSearchFieldState {

    var `input`: JsonElement? = null

    var stateBits = 0

    var pendingString: String? = null

    var `result`: Any? = null

}
