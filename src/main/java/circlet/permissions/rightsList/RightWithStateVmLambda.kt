/*
 * Private function object usable wherever a (Boolean) -> Unit callback is expected.
 */
package circlet.permissions.rightsList

private class RightWithStateVmLambda : (Boolean) -> Unit {
    override fun `invoke`(it: Boolean) {
        TODO()
    }
}
