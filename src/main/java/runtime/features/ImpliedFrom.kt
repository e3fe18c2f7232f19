/*
 * Repeatable, parameterless annotation, usable only on annotation classes, so one class may carry
 * it several times.
 */
package runtime.features

@Target(AnnotationTarget.ANNOTATION_CLASS)
@Repeatable
annotation class ImpliedFrom()
