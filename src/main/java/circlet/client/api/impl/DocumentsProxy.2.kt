package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.platform.client.ApiService

/**
 * Each method wraps one "Documents" service call in the decorator, so whatever the decorator adds
 * applies uniformly to every call here.
 */
class DocumentsProxy(
    private val service: ApiService,
    private val decorator: CallDecorator,
) {
    suspend fun removeFolderEditor(folderId: String, editorId: String, silent: Boolean? = null) {
        // Every mutating call here passes true as the final argument of service.call, while
        // resolveDocument goes through callWithParser instead.
        return decorator.decorate {
            service.call("Documents", "removeFolderEditor", buildJson {
                put("folderId", folderId)

                put("editorId", editorId)

                // The "silent" key is written only when the caller sets it, so a null leaves the
                // field out of the request entirely instead of sending an explicit value.
                if (silent != null) put("silent", silent)

            }, true)
        }
    }

    /**
    removeFolderEditorsTeam2(folderId: string, teamId: string, silent?: boolean): Promise<void>
     */
    suspend fun removeFolderEditorsTeam2(folderId: String, teamId: String, silent: Boolean? = null) {
        return decorator.decorate {
            service.call("Documents", "removeFolderEditorsTeam2", buildJson {
                put("folderId", folderId)

                put("teamId", teamId)

                if (silent != null) put("silent", silent)

            }, true)
        }
    }

    /**
    renameFolder2(folderId: string, name: string): Promise<void>
     */
    suspend fun renameFolder2(folderId: String, name: String) {
        return decorator.decorate {
            service.call("Documents", "renameFolder2", buildJson {
                put("folderId", folderId)

                put("name", name)

            }, true)
        }
    }

    /**
    replaceFolderCover(folderTid: string, documentTid: string): Promise<void>
     */
    suspend fun replaceFolderCover(folderTid: String, documentTid: String) {
        return decorator.decorate {
            service.call("Documents", "replaceFolderCover", buildJson {
                put("folderTid", folderTid)

                put("documentTid", documentTid)

            }, true)
        }
    }

    /**
    resolveDocument(link: string): Promise<Ref<DocumentUnion> | undefined>
     */
    suspend fun resolveDocument(link: String): Ref<circlet.client.api.DocumentUnion>? {
        return decorator.decorate {
            // The result may be absent, so parsing goes through parseNullableDocumentRef rather
            // than a non-null parser; callers get null when the link resolves to nothing.
            service.callWithParser<circlet.platform.api.Ref<circlet.client.api.DocumentUnion>?>(
                "Documents",
                "resolveDocument",
                buildJson {
                    put("link", link)

                }) { json, callContext -> parseNullableDocumentRef(json, callContext) }
        }
    }

}
