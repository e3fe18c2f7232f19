package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.FolderIdentifier
import circlet.client.api.PersonalDocuments
import circlet.client.api.ProfileIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import runtime.json.JsonObjectWrapper
import runtime.json.json

/**
 * Each method packs its arguments into a JSON body and forwards it to the "PersonalDocuments"
 * service under the method's own name.
 */
class PersonalDocumentsProxy(private val service: ApiService) : PersonalDocuments {
    override suspend fun addFolderIntroduction(
        documentTid: String,
        profile: ProfileIdentifier?,
        folder: FolderIdentifier?
    ) {
        val result = apiCall {
            val body = JsonObjectWrapper(json {
                // A null profile still sends "profile" as an empty object, because obj always
                // writes the key and only its contents are conditional.
                value("profile").obj {
                    if (profile != null) service.serialize(profile, this)
                }
                value("folder").obj {
                    if (folder != null) service.serialize(folder, this)
                }
                put("documentTid", documentTid)
            })
            service.callDefaults("PersonalDocuments", "addFolderIntroduction", body, true)
        }
    }

    override suspend fun archiveDocument(
        documentTid: String,
        profile: ProfileIdentifier?
    ) {
        val result = apiCall {
            val body = JsonObjectWrapper(json {
                value("profile").obj {
                    if (profile != null) service.serialize(profile, this)
                }
                put("documentTid", documentTid)
            })
            service.callDefaults("PersonalDocuments", "archiveDocument", body, true)
        }
    }

    override suspend fun archiveFolder(
        profile: ProfileIdentifier?,
        folder: FolderIdentifier?
    ) {
        val result = apiCall {
            val body = JsonObjectWrapper(json {
                value("profile").obj {
                    if (profile != null) service.serialize(profile, this)
                }
                // Like profile, a null folder is sent as an empty "folder" object, so both keys
                // are always present.
                value("folder").obj {
                    if (folder != null) service.serialize(folder, this)
                }
            })
            service.callDefaults("PersonalDocuments", "archiveFolder", body, true)
        }
    }

    override suspend fun copyDocument(
        documentTid: String,
        name: String,
        profile: ProfileIdentifier?,
        folder: FolderIdentifier?
    ): Ref<Document> {
        val result = apiCall {
            // The body holds profile, documentTid, name and folder, with profile and folder sent
            // as empty objects when null.
            val body = JsonObjectWrapper(json {
                value("profile").obj {
                    if (profile != null) service.serialize(profile, this)
                }
                put("documentTid", documentTid)
                put("name", name)
                value("folder").obj {
                    if (folder != null) service.serialize(folder, this)
                }
            })
            // The response is parsed into the copied document's reference.
            service.callNotNullDefaults("PersonalDocuments", "copyDocument", body, true) { element, context ->
                parseRef(element, context)
            }
        }
        // The result is never null here, since the call is made through callNotNullDefaults and
        // its response is parsed into a Ref.
        return result
    }
}
