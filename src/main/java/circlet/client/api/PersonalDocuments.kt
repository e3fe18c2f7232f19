/*
 * Suspending calls on documents and folders in a member's personal space; the profile and folder
 * arguments are nullable.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.Ref

/**
 * A member's personal documents and folders.
 */
interface PersonalDocuments : Api {
    suspend fun addFolderIntroduction(documentTid: String, profile: ProfileIdentifier?, folder: FolderIdentifier?): Unit

    suspend fun archiveDocument(documentTid: String, profile: ProfileIdentifier?): Unit

    suspend fun archiveFolder(profile: ProfileIdentifier?, folder: FolderIdentifier?): Unit

    /**
     * Returns a reference to the document produced by the copy under the given name.
     */
    suspend fun copyDocument(documentTid: String, name: String, profile: ProfileIdentifier?, folder: FolderIdentifier?): Ref<Document>
}
