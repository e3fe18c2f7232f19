/*
 * Sends ProjectDocuments calls through an ApiService. Each suspend method runs inside
 * decorator.execute, builds a JSON object from its arguments, and passes it to the service with
 * the "ProjectDocuments" name and the method name. Identifier arguments are written by the
 * matching append helper with the service's serialization registry, and only when not null.
 * Methods that return a Ref parse the reply with parseElementRef.
 */
package circlet.kb.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.FolderIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiService

class ProjectDocumentsProxy(private val service: ApiService, private val decorator: ProjectDocumentsDecorator) {
    /**
     * Uses callDefaults with no parser, so no reply value is read and the result is Unit.
     */
    suspend fun archiveFolder(project: ProjectIdentifier?, folder: FolderIdentifier?): Unit = decorator.execute {
        JsonRequestWrapper.buildJsonObjectWrapper { _mp ->
            field("project") {
                val _sp = project
                // When project is null, nothing is appended inside the "project" field block.
                if (_sp != null) appendProjectIdentifier(_sp, this, service.serializationRegistry)
            }
            field("folder") {
                val _sp = folder
                if (_sp != null) appendFolderIdentifier(_sp, this, service.serializationRegistry)
            }
        }.let { service.callDefaults("ProjectDocuments", "archiveFolder", it, true) }
    }

    suspend fun copyDocument(project: ProjectIdentifier?, documentTid: String?, name: String?, folder: FolderIdentifier?): Ref = decorator.execute {
        JsonRequestWrapper.buildJsonObjectWrapper { _mp ->
            field("project") {
                val _sp = project
                if (_sp != null) appendProjectIdentifier(_sp, this, service.serializationRegistry)
            }
            // documentTid and name are added as given, null included.
            add("documentTid",documentTid)
            add("name",name)
            field("folder") {
                val _sp = folder
                if (_sp != null) appendFolderIdentifier(_sp, this, service.serializationRegistry)
            }
        }.let { service.callNotNullDefaults("ProjectDocuments", "copyDocument", it,true, { _da, _ca -> parseElementRef(_da, _ca) }) }
    }

    /**
     * Sends the same four fields as copyDocument, all fixed to null.
     */
    suspend fun createDocument(): Ref = decorator.execute {
        JsonRequestWrapper.buildJsonObjectWrapper { _mp ->
            field("project") {
                val _sp = null
                // _sp is the literal null, so this append never runs.
                if (_sp != null) appendProjectIdentifier(_sp, this, service.serializationRegistry)
            }
            add("documentTid",null)
            add("name",null)
            field("folder") {
                val _sp = null
                if (_sp != null) appendFolderIdentifier(_sp, this, service.serializationRegistry)
            }
        }.let { service.callNotNullDefaults("ProjectDocuments", "createDocument", it,true, { _da, _ca -> parseElementRef(_da, _ca) }) }
    }
}
