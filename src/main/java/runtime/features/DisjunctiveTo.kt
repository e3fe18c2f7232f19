/*
 * Annotation without parameters that may be applied only to annotation classes.
 */
package runtime.features

@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class DisjunctiveTo
