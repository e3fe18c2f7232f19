/*
 * Sealed URL-parameter identifier with three string-wrapping variants: one marked deprecated, one
 * marked experimental and one unmarked.
 */
package circlet.client.api.compat

import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiExperimental
import circlet.platform.api.annotations.HttpApiUrlParam
import platform.common.IgnoreTrackingInApiFlagTest

/**
 * Variants differ only in annotation and toString label; data-class equality still compares type
 * and value, so Good("a") and Deprecated("a") are unequal.
 */
@HttpApiUrlParam
@IgnoreTrackingInApiFlagTest
sealed class SomeTestIdentifier {

    @HttpApiUrlParam.Var
    @HttpApiDeprecated
    @IgnoreTrackingInApiFlagTest
    data class Deprecated(val value: String) : SomeTestIdentifier() {
        /**
         * toString prefixes the variant label, so Deprecated("x") renders as "Deprecated: x"
         * instead of the data-class default.
         */
        override fun toString(): String = "Deprecated: $value"
    }

    @HttpApiUrlParam.Var
    @HttpApiExperimental
    @IgnoreTrackingInApiFlagTest
    data class Experimental(val value: String) : SomeTestIdentifier() {
        override fun toString(): String = "Experimental: $value"
    }

    @HttpApiUrlParam.Var
    @IgnoreTrackingInApiFlagTest
    data class Good(val value: String) : SomeTestIdentifier() {
        override fun toString(): String = "Good: $value"
    }
}
