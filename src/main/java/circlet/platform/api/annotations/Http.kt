package circlet.platform.api.annotations

/**
 * Marks a service method as a call sent with the corresponding HTTP method.
 */
class Http {
    /**
     * GET method.
     */
    @Target(AnnotationTarget.FUNCTION)
    annotation class Get

    /**
     * POST method.
     */
    @Target(AnnotationTarget.FUNCTION)
    annotation class Post

    /**
     * PUT method.
     */
    @Target(AnnotationTarget.FUNCTION)
    annotation class Put

    /**
     * PATCH method.
     */
    @Target(AnnotationTarget.FUNCTION)
    annotation class Patch

    /**
     * DELETE method.
     */
    @Target(AnnotationTarget.FUNCTION)
    annotation class Delete
}
