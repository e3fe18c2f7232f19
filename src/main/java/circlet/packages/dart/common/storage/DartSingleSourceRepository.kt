/*
 * Extends DartRepository but adds no members, acting only as a more specific marker type.
 */
package circlet.packages.dart.common.storage

interface DartSingleSourceRepository : DartRepository
