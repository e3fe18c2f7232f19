package circlet.platform.api.annotations

/**
 * Returns the annotation value, or [default] when the annotation is absent or its value is empty.
 */
fun HttpApiName?.valueOrDefault(default: String): String {
    // An empty value counts as absent, so @HttpApiName("") yields default, as does a null
    // receiver.
    return this?.value?.takeIf { it != "" } ?: default
}
