package circlet.packages.files.api.impl

/**
 * Holds only stateBits, initially zero, and a result typed Any?, so a caller must cast it to use a
 * specific type.
 */
internal class ParseContactCFParametersState {

    var stateBits = 0

    var `result`: Any? = null

}
