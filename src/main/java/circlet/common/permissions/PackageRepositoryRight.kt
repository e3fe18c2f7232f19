/*
 * Marker subtype of ProjectRight that adds no members of its own.
 */
package circlet.common.permissions

interface PackageRepositoryRight : ProjectRight
