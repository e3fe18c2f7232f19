package circlet.packages.files.api.impl

/**
 * Holds a nullable string input, stateBits starting at zero, and a result slot typed Any?.
 */
internal class ParseExtendedTypeKeyState {

    var `input`: String? = null

    var stateBits = 0

    var `result`: Any? = null

}
