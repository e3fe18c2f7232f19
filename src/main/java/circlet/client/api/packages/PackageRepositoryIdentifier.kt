/*
 * Gives three ways to name a repository in an HTTP URL parameter: by key, by id, or by package
 * type plus name.
 */
package circlet.client.api.packages

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
sealed class PackageRepositoryIdentifier {
    @HttpApiUrlParam.Var
    data class Key(val key: String?) : PackageRepositoryIdentifier() {
        /**
         * Prefixes the value with "key:"; a null key prints as "key:null".
         */
        override fun toString(): String {
            return "key:$key"
        }
    }

    @HttpApiUrlParam.Var
    data class Id(val id: String?) : PackageRepositoryIdentifier() {
        override fun toString(): String {
            return "id:$id"
        }
    }

    @HttpApiUrlParam.Var
    data class TypeAndName(val type: PackageTypeDescriptor?, val name: String?) : PackageRepositoryIdentifier() {
        override fun toString(): String {
            // Wraps both parts in braces; for example, two nulls give "{type:null,name:null}".
            return "{type:$type,name:$name}"
        }
    }
}
