package circlet.client.api

import circlet.platform.api.annotations.HttpApiTag

/**
 * Denotes that some primitive http api field is denormalization that represents some http document Id.
 */
@Target(AnnotationTarget.VALUE_PARAMETER)
@HttpApiTag
annotation class HttpDocumentId {
    /**
     * Empty companion allows extension members on the annotation type.
     */
    companion object
}
