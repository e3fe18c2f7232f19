package circlet.platform.api.annotations

@Target(AnnotationTarget.CLASS)
/**
 * Indicates that the marked class is an event type.
 **/
annotation class EventTypeAnnotation
