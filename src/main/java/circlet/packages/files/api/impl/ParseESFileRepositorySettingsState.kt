package circlet.packages.files.api.impl

import runtime.json.JsonElement

/**
 * Mutable holder with a nullable JSON element input, stateBits starting at zero and an untyped
 * nullable result.
 */
internal class ParseESFileRepositorySettingsState {

    var `input`: JsonElement? = null

    var stateBits = 0

    var `result`: Any? = null

}
