/*
 * Classifies permission roles into four kinds: predefined, custom, authorizable and anonymous.
 */
package circlet.common.permissions

enum class PermissionRoleType {
    PREDEFINED,
    CUSTOM,
    AUTHORIZABLE,
    ANONYMOUS
}
