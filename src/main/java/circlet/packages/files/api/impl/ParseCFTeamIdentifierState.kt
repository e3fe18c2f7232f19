/*
 * Has two mutable fields and no methods: stateBits starts at zero, and result starts null and
 * accepts any type.
 */
package circlet.packages.files.api.impl

internal class ParseCFTeamIdentifierState {

    var stateBits = 0

    var `result`: Any? = null

}
