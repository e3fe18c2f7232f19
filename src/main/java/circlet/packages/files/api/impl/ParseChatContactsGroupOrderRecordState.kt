/*
 * Mutable holder with a nullable string input, stateBits starting at zero and an untyped nullable
 * result.
 */
package circlet.packages.files.api.impl

internal class ParseChatContactsGroupOrderRecordState {

    var `input`: String? = null

    var stateBits = 0

    var `result`: Any? = null

}
