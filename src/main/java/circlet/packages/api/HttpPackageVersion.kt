/*
 * An HTTP API tag for value parameters only, carrying no values of its own.
 */
package circlet.packages.api

import circlet.platform.api.annotations.HttpApiTag

@HttpApiTag
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class HttpPackageVersion {
    companion object
}
