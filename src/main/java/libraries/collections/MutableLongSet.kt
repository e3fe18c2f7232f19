/*
 * Combines LongSet with MutableSet<Long> into one mutable Long set type.
 */
package libraries.collections

interface MutableLongSet : LongSet, MutableSet<Long>
