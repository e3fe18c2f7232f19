/*
 * Names a project either by id or by key, for use as an HTTP URL parameter. Two sealed subclasses
 * each give value equality on their one string.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
@Suppress("unused")
sealed class ProjectIdentifier {

    @HttpApiUrlParam.Var
    class Id(val id: String) : ProjectIdentifier() {
        /**
         * Equal only to another Id with the same id. An Id never equals a Key, even when both hold
         * the same string.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Id) return false
            if (id != other.id) return false

            return true
        }
        override fun hashCode(): Int {
            return id.hashCode()
        }
        /**
         * For example, Id("42") prints as "ID: 42".
         */
        override fun toString(): String {
            return "ID: $id"
        }
    }

    @HttpApiUrlParam.Var
    class Key(val key: String) : ProjectIdentifier() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Key) return false
            // The match is exact and case-sensitive, unlike ProjectKey, so Key("abc") and
            // Key("ABC") differ.
            if (key != other.key) return false
            return true
        }
        override fun hashCode(): Int {
            return key.hashCode()
        }
        override fun toString(): String {
            // For example, Key("abc") prints as "key: abc", with a lowercase label unlike Id's
            // "ID:".
            return "key: $key"
        }
    }
}
