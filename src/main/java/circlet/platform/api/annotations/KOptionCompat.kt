package circlet.platform.api.annotations

/**
 * Mark that this parameter accepts both Kotlin nullables and Java optionals.
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class KOptionCompat
