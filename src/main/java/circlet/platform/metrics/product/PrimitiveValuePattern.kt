/*
 * Closed set of singleton column patterns for primitive values, each typed by the Kotlin value it
 * accepts.
 */
package circlet.platform.metrics.product

sealed class PrimitiveValuePattern<T> : ColumnValuePattern<T>{

    /**
     * Returns the object itself, seen as the general ColumnValuePattern type.
     */
    val pattern: ColumnValuePattern<T> get() = this

    object BOOLEAN : PrimitiveValuePattern<Boolean>()

    object DOUBLE : PrimitiveValuePattern<Double>()

    object ENTITY_ID : PrimitiveValuePattern<MetricsEntityId>()

    object FLOAT : PrimitiveValuePattern<Float>()

    object INT : PrimitiveValuePattern<Int>()

    object LONG : PrimitiveValuePattern<Long>()

    object STRING : PrimitiveValuePattern<String>()

}
