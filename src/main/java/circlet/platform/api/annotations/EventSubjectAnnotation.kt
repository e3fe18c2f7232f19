package circlet.platform.api.annotations

@Target(AnnotationTarget.CLASS)
/**
 * Indicates that the marked class is an event subject.
 **/
annotation class EventSubjectAnnotation
