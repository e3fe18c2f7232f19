/*
 * Names a folder in URL parameters as the root, the shared-with-me view, or a specific id, and
 * toString gives the URL form of each. Only SharedWithMe carries ApiFlagAnnotation.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam
import platform.common.ApiFlagAnnotation

@HttpApiUrlParam
abstract sealed class FolderIdentifier {
    @HttpApiUrlParam.Const
    object Root : FolderIdentifier() { override fun toString(): String = "root" }

    @HttpApiUrlParam.Const
    @ApiFlagAnnotation
    object SharedWithMe : FolderIdentifier() { override fun toString(): String = "sharedWithMe" }

    /**
     * The variable form is prefixed with "id:", so Id("abc") prints as id:abc.
     */
    @HttpApiUrlParam.Var
    data class Id(val id: String) : FolderIdentifier() { override fun toString(): String = "id:$id" }
}
