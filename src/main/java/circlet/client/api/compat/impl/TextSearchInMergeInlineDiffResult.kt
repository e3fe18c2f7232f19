/*
 * Forwards a text search over a merge's inline diff to the textSearchInMergeInlineDiff method of
 * CodeViewService. The JSON arguments are built by hand, one field per parameter. Nested values
 * use shared helpers, some of which also receive the service's serialization registry. The raw
 * result comes back untyped as Any?.
 */
package circlet.client.api.compat.impl

import circlet.client.api.FileSearchQuery
import circlet.client.api.GitMergedFile
import circlet.client.api.ProjectKey
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObject

// Serializes the request arguments to JSON and sends them to CodeViewService.
internal suspend fun CodeViewCompatProxy.textSearchInMergeInlineDiffResult(projectKey: ProjectKey?, repository: String, merge: GitMergedFile?, ignoreWhitespaces: Boolean, squashSimpleChanges: Boolean, query: FileSearchQuery?): Any? {
        return service.callNotNullDefaults("CodeViewService", "textSearchInMergeInlineDiff", JsonObjectWrapper(
            jsonObject {
                // A null projectKey does not drop the "project" field; the field still gets an
                // object, just with nothing appended to it.
                field("project").obj {
                    if (projectKey != null)
                        appendProjectKey(projectKey, this, service.serializationRegistry)
                }
                addString("repository", repository)
                // A null merge works the same way. Otherwise, the nullable members of
                // GitMergedFile are written only when they are set.
                field("merge").obj {
                    if (merge != null) {
                        merge.baseId?.let { addString("baseId", it) }

                        // The flag is always written. Note that this addBoolean overload takes the
                        // value first and the key second.
                        addBoolean(merge.conflicting, "conflicting")
                        merge.diffSize?.let { diffSize ->
                            field("diffSize").obj {
                                addInt(diffSize.added, "added")
                                addInt(diffSize.deleted, "deleted")
                            }
                        }
                        // The entryType field is opened before the null check. When a value is
                        // present, the enum constant's name is written as the string.
                        val entryTypeField = field("entryType")
                        merge.entryType?.let { entryTypeField.addString(it.name) }
                        addString("name", merge.name)
                        merge.oldName?.let { addString("oldName", it) }

                        merge.properties?.let { properties ->
                            field("properties").obj {
                                appendGitFileProperties(properties, this)
                            }
                        }
                        merge.sourceId?.let { addString("sourceId", it) }

                        merge.targetId?.let { addString("targetId", it) }
                    }
                }

                addBoolean(ignoreWhitespaces, "ignoreWhitespaces")
                addBoolean(squashSimpleChanges, "squashSimpleChanges")
                // As with project and merge, a null query still yields a "query" field with an
                // empty body.
                field("query").obj {
                    if (query != null)
                        appendFileSearchQuery(query, this, service.serializationRegistry)
                }
            }
        ), true) { }
    }
