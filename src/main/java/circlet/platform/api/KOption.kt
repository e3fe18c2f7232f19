package circlet.platform.api

/**
 * hasValue tells an explicit null apart from no value, e.g. of(null) differs from none.
 */
data class KOption<out T>(val value: T?, val hasValue: Boolean) {

    /**
     * Includes hasValue so none and of(null), both holding null, hash to 1*31+0=31 and 0.
     */
    override fun hashCode(): Int = (if (hasValue) 1 else 0) * 31 + (value?.hashCode() ?: 0)

    override fun toString(): String = "KOption(hasValue=$hasValue, value=$value)"

    companion object {
        fun <T> of(t: T): KOption<T> = KOption(t, true)

        fun <T> none(): KOption<T> = KOption(null, false)

        val None: KOption<Nothing> = none()
    }
}

/** An option holding [value], null included; the names its callers use for [KOption.of]. */
fun <T> ofValue(value: T): KOption<T> = KOption.of(value)

fun <T> optionOf(value: T): KOption<T> = KOption.of(value)

/** An unset option stays unset; a set one, null included, holds [f] of its value. */
fun <T, R> KOption<T>.map(f: (T?) -> R): KOption<R> = if (hasValue) KOption.of(f(value)) else KOption.none()
