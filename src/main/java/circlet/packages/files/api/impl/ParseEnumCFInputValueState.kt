package circlet.packages.files.api.impl

/**
 * Holder with no input: stateBits starts at zero, and result starts null and accepts any value.
 */
internal class ParseEnumCFInputValueState {

    var stateBits = 0

    var `result`: Any? = null

}
