package circlet.client.api.impl

/**
 * Marks a class that implements an API interface on the client side.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
annotation class ImplementationClass
