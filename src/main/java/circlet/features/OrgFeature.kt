/*
 * Runtime meta-annotation, allowed only on annotation classes, worn by markers such as Blogs.
 */
package circlet.features

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class OrgFeature
