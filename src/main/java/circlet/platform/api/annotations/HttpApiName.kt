package circlet.platform.api.annotations

/**
 * Requires the generator to use a different name of the class/parameter. Use only in critical(!) cases.
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class HttpApiName(val value: String = "")
