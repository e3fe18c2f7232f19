package runtime

/**
 * Value holding `null`.
 */
internal object NullValue : Value<Nothing?> {
    /**
     * Every null value shares this one object and prints the same text.
     */
    override fun toString() = "Value(null)"
}
