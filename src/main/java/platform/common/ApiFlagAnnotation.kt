package platform.common

/**
 * Kept at runtime so the marker can be read by reflection.
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiFlagAnnotation
