/*
 * Declares an empty interface with no members, so implementers have nothing to provide.
 */
package circlet.packages.dart.common.storage

interface DartRepository
