/*
 * A closed set of three document sharing levels that can be used as HTTP URL parameters; each
 * object overrides toString, so string conversion gives viewer, editor or manager rather than the
 * default object text.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
sealed class DocumentSharingAccessType : SharingAccessType {

    @HttpApiUrlParam.Const
    object Viewer : DocumentSharingAccessType() {
        override fun toString(): String {
            return "viewer"
        }
    }

    @HttpApiUrlParam.Const
    object Editor : DocumentSharingAccessType() {
        override fun toString(): String {
            return "editor"
        }
    }

    @HttpApiUrlParam.Const
    object Manager : DocumentSharingAccessType() {
        override fun toString(): String {
            return "manager"
        }
    }
}
