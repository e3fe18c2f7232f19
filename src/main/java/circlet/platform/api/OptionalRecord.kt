/*
 * Models the outcome of loading a record addressed by an arena id and a record id. Value carries
 * the loaded value, while Failed carries a failure reason and possibly a tombstone value. Callers
 * read the result through getValueOrNull and transform it through mapValue, and both keep the
 * arena id and record id.
 */
package circlet.platform.api

import circlet.platform.api.services.ArenasFailureReason

// Optional records are used to handle failure or missing records
public sealed interface OptionalRecord<T> {

    public val arenaId: String

    public val id: String

    /**
     * Joins the arena id and record id with a slash, e.g. arena "a1" and id "r5" give "a1/r5".
     */
    public val path : String
        get() = "$arenaId/$id"

    public fun getValueOrNull(skipTombstone: Boolean): T?

    public fun <K> mapValue(f: (T) -> K): OptionalRecord<K>

    public class Value<T> : OptionalRecord<T> {

        public override val arenaId: String

        public override val id: String
        public final val value: T

        public constructor(value: T, arenaId: String, id: String) {
            this.arenaId = arenaId
            this.id = id
            this.value = value
        }

        // The flag is ignored here: a loaded value is returned even when skipTombstone is true.
        public override fun getValueOrNull(skipTombstone: Boolean): T? { return value }

        public override fun <K> mapValue(f: (T) -> K): OptionalRecord<K> { return Value(f(value), arenaId, id) }

        public override fun toString(): String { return "Value(arenaId=$arenaId, id=$id, value=$value)" }

        public override fun hashCode(): Int {
            var result = arenaId.hashCode()
            result = result * 31 + id.hashCode()
            result = result * 31 + (value?.hashCode() ?: 0)
            return result
        }

        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Value<*>) return false
            if (arenaId != other.arenaId) return false
            if (id != other.id) return false
            if (value != other.value) return false
            return true
        }

    }

    public class Failed<T> : OptionalRecord<T> {

        public override val arenaId: String

        public override val id: String
        public final val tombstone: T?
        public final val reason: ArenasFailureReason

        public constructor(arenaId: String, id: String, tombstone: T?, reason: ArenasFailureReason) {
            this.arenaId = arenaId
            this.id = id
            this.tombstone = tombstone
            this.reason = reason
        }

        /**
         * Copies the arena id and record id from the reference.
         */
        public constructor(ref: Ref<*>, tombstone: T?, reason: ArenasFailureReason) : this(ref.arenaId, ref.id, tombstone, reason)

        /**
         * Returns the tombstone only when skipTombstone is false; when it is true, a failed record
         * always yields null.
         */
        public override fun getValueOrNull(skipTombstone: Boolean): T? { return if (!skipTombstone) tombstone else null }

        /**
         * Applies f only to a non-null tombstone, so a null tombstone stays null and f is not
         * called; the reason is kept unchanged.
         */
        public override fun <K> mapValue(f: (T) -> K): OptionalRecord<K> { return Failed(arenaId, id, tombstone?.let(f), reason) }

        public override fun toString(): String { return "Failed(arenaId=$arenaId, id=$id, tombstone=$tombstone, reason=$reason)" }

        public override fun hashCode(): Int {
            var result = arenaId.hashCode()
            result = result * 31 + id.hashCode()
            result = result * 31 + (tombstone?.hashCode() ?: 0)
            result = result * 31 + reason.hashCode()
            return result
        }

        /**
         * Two failures are equal only when arena id, id, tombstone and reason all match; a Value
         * and a Failed are never equal.
         */
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failed<*>) return false
            if (arenaId != other.arenaId) return false
            if (id != other.id) return false
            if (tombstone != other.tombstone) return false
            if (reason != other.reason) return false
            return true
        }

    }

    public companion object

}
