/*
 * Lists the folder sharing levels viewer, editor and manager as constant URL parameters. Each
 * toString gives the lowercase word that is used in the URL.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
sealed class FolderSharingAccessType : SharingAccessType {
    @HttpApiUrlParam.Const
    object Viewer : FolderSharingAccessType(){ override fun toString(): String = "viewer"  }
    @HttpApiUrlParam.Const
    object Editor : FolderSharingAccessType(){ override fun toString(): String = "editor"  }
    @HttpApiUrlParam.Const
    object Manager : FolderSharingAccessType(){ override fun toString(): String = "manager"  }
}
