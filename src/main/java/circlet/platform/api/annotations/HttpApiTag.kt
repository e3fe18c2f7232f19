package circlet.platform.api.annotations

/**
 * Can be put on annotation classes to mark them as HTTP API tags.
 */
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class HttpApiTag
