/*
 * Distinguishes explicit from implicit membership in a permission role.
 */
package circlet.common.permissions

enum class PermissionRoleMembershipType {
    EXPLICIT,
    IMPLICIT
}
