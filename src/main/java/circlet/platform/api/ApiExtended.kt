/*
 * Marker annotation for classes, retained at runtime for reflection.
 */
package circlet.platform.api

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiExtended
