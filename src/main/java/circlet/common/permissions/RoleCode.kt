/*
 * Inline value class wrapping an integer role code; code 0 is exposed as NoRoleCode.
 */
package circlet.common.permissions

@JvmInline
value class RoleCode(val code: Int) {
    companion object {

        val NoRoleCode = RoleCode(0)
    }
}
