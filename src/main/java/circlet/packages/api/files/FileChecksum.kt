/*
 * Marker interface with no members for file checksum types.
 */
package circlet.packages.api.files

interface FileChecksum
