/*
 * Marker interface extending Right with no members of its own.
 */
package circlet.common.permissions

interface TeamRight : Right
