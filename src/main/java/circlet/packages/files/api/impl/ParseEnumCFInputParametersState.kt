package circlet.packages.files.api.impl

/**
 * Has two mutable fields and nothing else: stateBits, initialised to zero, and result, initialised
 * to null.
 */
internal class ParseEnumCFInputParametersState {

    var stateBits = 0

    var `result`: Any? = null

}
