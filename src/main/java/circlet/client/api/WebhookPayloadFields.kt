/*
 * Annotation allowed only on value parameters, itself tagged HttpApiTag, with an empty companion
 * object.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiTag

@Target(AnnotationTarget.VALUE_PARAMETER)
@HttpApiTag
annotation class WebhookPayloadFields {
    companion object
}
