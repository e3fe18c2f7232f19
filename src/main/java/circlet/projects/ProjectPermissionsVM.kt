/*
 * Marker interface with no members, implemented by ProjectPermissionsVmImpl.
 */
package circlet.projects

interface ProjectPermissionsVM {
}
