/*
 * Marker annotation kept at runtime so it can be found reflectively.
 */
package circlet.platform.api.serialization

@Retention(AnnotationRetention.RUNTIME)
annotation class ApiSerializable
