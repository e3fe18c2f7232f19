/*
 * Boolean delay function in the shape ExtendValueLambda expects: old value, new value, elapsed
 * millis.
 */
package circlet.vm

internal class ExtendReadyLambda : Function3<Boolean, Boolean, Long, Long> {
public operator override fun invoke(r: Boolean, l: Boolean, t: Long): Long =
            if (!r) maxOf(0L, 0 - t) else 0L

}
