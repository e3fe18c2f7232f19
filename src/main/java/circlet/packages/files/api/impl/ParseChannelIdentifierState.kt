/*
 * Bare holder with an Int that starts at zero and a result that starts null and takes any value.
 */
package circlet.packages.files.api.impl

internal class ParseChannelIdentifierState {

    var stateBits = 0

    var `result`: Any? = null

}
