/*
 * Holds a nullable string input, one pending string, stateBits starting at zero, and an untyped
 * result.
 */
package circlet.packages.files.api.impl

internal class ParseChangeUnfurlViewTypeState {

    var `input`: String? = null

    var stateBits = 0

    var pendingString: String? = null

    var `result`: Any? = null

}
