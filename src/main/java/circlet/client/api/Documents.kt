/*
 * A contract for reading and changing documents through suspending calls, where most results come
 * back as nullable Refs. The title-only update is a default method that forwards to the full
 * update, so an implementation only has to supply updateDocumentWithPublication. A nested Flags
 * group numbers the feature flags of the documents API.
 */
package circlet.client.api

import circlet.platform.api.AdditionalRefsAllowed
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.annotations.HttpApiName
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface Documents : Api {

    // Updates only the title, leaving the body and publication untouched
    suspend fun updateDocument(id: DocumentId, title: DocumentTitle?): Ref<Document>? =
        updateDocumentWithPublication(id, title, null, KOption.None)

    /**
     * The publication argument is a KOption, so None, which updateDocument passes, is distinct
     * from a supplied value; title and body are nullable for the same partial-update use.
     */
    suspend fun updateDocumentWithPublication(id: DocumentId, title: DocumentTitle?, body: DocumentBodyUpdateIn<DocumentBodyInfo>?, publication: KOption<PublicationDetailsIn<PublicationDetails>>): Ref<Document>?

    suspend fun deleteDocument(id: DocumentId)

    suspend fun archiveDocument(@HttpApiName id: DocumentId)

    @AdditionalRefsAllowed
    suspend fun getDocument(id: DocumentId): Ref<Document>?

    @AdditionalRefsAllowed
    suspend fun createProjectBookDocument(containerInfo: ProjectBookContainerInfoIn, title: DocumentTitle): Ref<Document>?

    suspend fun moveDocument(@HttpApiName id: DocumentId, parentId: String)

    /**
     * Every flag in the documents group has its own number, from 1 to 8, and an on-premise version
     * tag: flags 1 to 3 share one version, and flags 4 to 8 share another.
     */
    object Flags : ApiFlags("documents") {
        object DeleteDocumentsForever : ApiFlag(1, Flags, onPremiseVersion = SpaceOnPremiseVersions.obsoleteV20231)
        object SearchFolderItems : ApiFlag(2, Flags, onPremiseVersion = SpaceOnPremiseVersions.obsoleteV20231)
        object PreviewFolders : ApiFlag(3, Flags, onPremiseVersion = SpaceOnPremiseVersions.obsoleteV20231)
        object MentionsInTextDocuments : ApiFlag(4, Flags, onPremiseVersion = SpaceOnPremiseVersions.obsoleteV20232)
        object FormatMigrationMode : ApiFlag(5, Flags, onPremiseVersion = SpaceOnPremiseVersions.obsoleteV20232)
        object GetProjectPins : ApiFlag(6, Flags, onPremiseVersion = SpaceOnPremiseVersions.obsoleteV20232)
        object RichTextDocuments : ApiFlag(7, Flags, onPremiseVersion = SpaceOnPremiseVersions.obsoleteV20232)
        object SearchIncludeBody : ApiFlag(8, Flags, onPremiseVersion = SpaceOnPremiseVersions.obsoleteV20232)
    }
}
