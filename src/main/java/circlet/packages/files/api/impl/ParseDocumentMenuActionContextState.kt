package circlet.packages.files.api.impl

/**
 * Holds a nullable string input, stateBits starting at zero, and a result typed Any?.
 */
internal class ParseDocumentMenuActionContextState {

    var `input`: String? = null

    var stateBits = 0

    var `result`: Any? = null

}
