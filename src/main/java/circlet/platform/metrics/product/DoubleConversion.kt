package circlet.platform.metrics.product

/**
 * Converts a numeric value to [Double].
 */
private object DoubleConversion : (Any) -> Any {
    /**
     * This throws ClassCastException when the value is not a Number.
     */
    override fun invoke(value: Any): Any = (value as Number).toDouble()
}
