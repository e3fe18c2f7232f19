/*
 * An HTTP API tag annotation that can be placed only on value parameters.
 */
package circlet.packages.api

import circlet.platform.api.annotations.HttpApiTag

@HttpApiTag
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class HttpPackageName {
    companion object
}
