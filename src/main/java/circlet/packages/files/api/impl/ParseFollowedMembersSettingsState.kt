/*
 * Input here is a non-null Boolean defaulting to false, held beside stateBits starting at zero and
 * an untyped nullable result.
 */
package circlet.packages.files.api.impl

internal class ParseFollowedMembersSettingsState {

    var `input` = false

    var stateBits = 0

    var `result`: Any? = null

}
