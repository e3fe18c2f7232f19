package circlet.packages.files.api.impl

import runtime.json.JsonElement

/**
 * Mutable holder for a nullable JSON element input, with stateBits starting at zero and a result
 * of any type.
 */
internal class ParseCodeSnippetAnchorState {

    var `input`: JsonElement? = null

    var stateBits = 0

    var `result`: Any? = null

}
