/*
 * Deprecated two-value scope whose values also appear in PermissionContextType.
 */
package circlet.common.permissions

@Deprecated("Use `PermissionContextType` instead.")
enum class PermissionRoleScope {
    GLOBAL,
    PROJECT
}
