/*
 * Wraps a string so that printing it or using it in a string template shows "****", while the
 * wrapped text stays private.
 */
package runtime.sensitiveData

@JvmInline
value class SensitiveString(private val value: String) {
    override fun toString() = "****"
}
