/*
 * Holds a keyed, numbered mark with a start value and derives start and end marker strings from
 * its key and id.
 */
package circlet.platform.api

public class Mark(@JvmField public val start : Long, @JvmField public val id : Long, @JvmField public val key : String) {

    /**
     * Built on first access: key "load" and id 7 give "load:start:7", and the end marker gives
     * "load:end:7".
     */
    @JvmField
    public val startMarker : Lazy<String> = lazy { "${this.key}:start:${this.id}" }

    @JvmField
    public val endMarker : Lazy<String> = lazy { "${this.key}:end:${this.id}" }

    init {
        NativeMarker();
    }

    /**
     * Combines key, start and id, the same fields equals compares, so equal marks hash alike.
     */
    public override fun hashCode(): Int {
        var result = key.hashCode()
        result = result * 31 + start.hashCode()
        result = result * 31 + id.hashCode()
        return result
    }

    public override fun toString(): String { return "Mark(key=$key, start=$start, id=$id)" }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Mark) return false
        if (key != other.key) return false
        if (start != other.start) return false
        return id == other.id
    }

}
