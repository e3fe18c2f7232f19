/*
 * Marks APIs that callers must opt into, and the annotation is kept at runtime.
 */
package circlet.android.runtime.utils

@Retention(AnnotationRetention.RUNTIME)
@RequiresOptIn
annotation class ExperimentalApi
