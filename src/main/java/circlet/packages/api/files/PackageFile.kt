/*
 * Marker interface with no members for package file types.
 */
package circlet.packages.api.files

interface PackageFile
