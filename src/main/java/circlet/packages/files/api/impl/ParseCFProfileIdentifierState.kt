/*
 * Mutable holder pairing an Int field that starts at zero with a nullable result of any type.
 */
package circlet.packages.files.api.impl

internal class ParseCFProfileIdentifierState {

    var stateBits = 0

    var `result`: Any? = null

}
