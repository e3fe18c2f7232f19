package circlet.packages.files.api.impl

/**
 * Mutable pair of fields: an Int starting at zero and a nullable untyped result.
 */
internal class ParseContactListCFValueState {

    var stateBits = 0

    var `result`: Any? = null

}
