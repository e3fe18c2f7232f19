/*
 * Enumerates eight permission contexts; the deprecated PermissionRoleScope points here instead.
 */
package circlet.common.permissions

enum class PermissionContextType {
    GLOBAL,
    PROJECT,
    CHANNEL,
    PROFILE,
    TEAM,
    DOCUMENT,
    DOCUMENT_FOLDER,
    PACKAGE_REPOSITORY
}
