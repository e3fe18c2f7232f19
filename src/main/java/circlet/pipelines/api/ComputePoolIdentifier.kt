/*
 * Lets a compute pool be named in a URL either by its key or by its id, and each variant renders a
 * labelled string.
 */
package circlet.pipelines.api

import circlet.pipelines.common.api.ComputePoolKey
import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
sealed class ComputePoolIdentifier {

    @HttpApiUrlParam.Var
    data class Key(val key: String) : ComputePoolIdentifier() {
        init {
            // reads ComputePoolKey's companion, which initializes the class; the value is not used
            ComputePoolKey.Companion
        }

        /**
         * The "Key: " prefix keeps this text distinct from an Id that wraps the same string.
         */
        override fun toString(): String {
            return "Key: $key"
        }
    }

    @HttpApiUrlParam.Var
    data class Id(val id: String) : ComputePoolIdentifier() {
        override fun toString(): String {
            return "ID: $id"
        }
    }
}
