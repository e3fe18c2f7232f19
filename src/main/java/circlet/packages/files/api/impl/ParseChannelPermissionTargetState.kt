/*
 * Has only two mutable fields: stateBits, which defaults to zero, and result, which defaults to
 * null.
 */
package circlet.packages.files.api.impl

internal class ParseChannelPermissionTargetState {

    var stateBits = 0

    var `result`: Any? = null

}
