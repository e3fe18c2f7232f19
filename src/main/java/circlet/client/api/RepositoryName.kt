/*
 * HttpApiTag-marked annotation allowed only on value parameters, with an empty companion object.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiTag

@HttpApiTag
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class RepositoryName {
    companion object
}
