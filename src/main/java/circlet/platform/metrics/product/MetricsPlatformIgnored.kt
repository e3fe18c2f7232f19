/*
 * Marks a class, and is kept at runtime so reflection can detect it.
 */
package circlet.platform.metrics.product

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class MetricsPlatformIgnored
