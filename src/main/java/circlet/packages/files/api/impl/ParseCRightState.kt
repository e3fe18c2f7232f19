/*
 * Mutable holder with a nullable string input, three nullable pending strings, stateBits starting
 * at zero and an untyped result.
 */
package circlet.packages.files.api.impl

internal class ParseCRightState {

    var `input`: String? = null

    var stateBits = 0

    var pendingString: String? = null

    var pendingString2: String? = null

    var pendingString3: String? = null

    var `result`: Any? = null

}
