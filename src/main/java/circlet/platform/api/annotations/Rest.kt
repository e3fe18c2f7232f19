package circlet.platform.api.annotations

/**
 * Declarative REST method annotations for service methods (~ CRUD), see [RESTMethodKind].
 */
class Rest
{
    /**
     * Create request.
     */
    @Target(AnnotationTarget.FUNCTION)
    annotation class Create()

    /**
     * Get request.
     */
    @Target(AnnotationTarget.FUNCTION)
    annotation class Get()

    /**
     * Query request.
     */
    @Target(AnnotationTarget.FUNCTION)
    annotation class Query()

    /**
     * Update request.
     */
    @Target(AnnotationTarget.FUNCTION)
    annotation class Update()

    /**
     * Delete request.
     */
    @Target(AnnotationTarget.FUNCTION)
    annotation class Delete()
}
