/*
 * Holds a nullable string input alongside stateBits, which starts at zero, and an untyped result
 * slot.
 */
package circlet.packages.files.api.impl

internal class ParseChatMessageUnfurlContextState {

    var `input`: String? = null

    var stateBits = 0

    var `result`: Any? = null

}
