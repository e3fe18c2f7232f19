package circlet.platform.api.annotations

/**
 * Can be put on:
 * - [HttpApi] service interfaces
 * - methods of such interfaces
 * - method parameters
 *
 *  @property since `since` version added to the doc
 *  @property removeAfter `removeAfter` version added to the doc
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class HttpApiDoc(val since: String = "", val removeAfter: String = "")
