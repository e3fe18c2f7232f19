package circlet.drive.files.api

import circlet.platform.api.Api
import circlet.platform.api.KOption
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

public interface FilesService : Api {
    public object Flags : ApiFlags("filesService") {
        /**
         * Flag number 1 in the filesService flag group, tied to an on-premise version marked
         * obsolete.
         */
        public object FilePreview : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsoleteV20232)
    }

    /** The URL of a file document's content, of the given version when one is named. */
    suspend fun getContentUrl(documentId: String, versionId: String?, contentType: KOption<String>?): String

    /** A version of a file document with the body it changed from. */
    suspend fun getModel(documentId: String, version: String?, baseVersion: KOption<String>?): FileDocumentHistoryModel
}
