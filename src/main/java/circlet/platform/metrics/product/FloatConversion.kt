/*
 * Converts any Number to a Float; a value that is not a Number fails the cast.
 */
package circlet.platform.metrics.product

private object FloatConversion : (Any) -> Any {
    override fun invoke(value: Any): Any = (value as Number).toFloat()
}
