/*
 * Sends the "createMergeRequestOld" call to "CodeReviewService" through the proxy's service and
 * parses the reply with CreateMergeRequestOldElementParser. One JSON object node is filled with
 * the project, repository, both branch names, the title and any reviewers. It is then wrapped in
 * JsonObjectWrapper and passed to callNotNullDefaults.
 */
package circlet.code.api.compat.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.impl.serializeProjectIdentifier
import circlet.code.api.ReviewerParam
import circlet.code.api.impl.serializeReviewerParam
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun CodeReviewCompatProxy.createMergeRequestOldResult(repository: String, sourceBranch: String, targetBranch: String, title: String, reviewers: List<ReviewerParam>?, project: ProjectIdentifier?): Any? {
    val args = objectMapper.createObjectNode().also { top ->
        JsonBuilderContext(top, objectMapper).let { builder ->
            builder.write {
                objectField("project") {
                    write {
                        // A null project skips only this serialization, so the "project" field is
                        // still opened but nothing is written into it.
                        project?.let { serializeProjectIdentifier(it, this, service.serializationRegistry) }
                    }
                }
                addStringField("repository", repository)
                addStringField("sourceBranch", sourceBranch)
                addStringField("targetBranch", targetBranch)
                addStringField("title", title)
                // A null reviewers list leaves out the "reviewers" array entirely, while an empty
                // list writes an empty array.
                reviewers?.let {
                    putArray("reviewers") {
                        it.forEach { item ->
                            addObject {
                                write {
                                    // Each reviewer becomes its own object element, serialized
                                    // with the service's serialization registry.
                                    serializeReviewerParam(item, this, service.serializationRegistry)
                                }
                            }
                        }
                    }
                }
            }
        }
    }.let { arg2 -> JsonObjectWrapper(arg2) }
    
    return service.callNotNullDefaults("CodeReviewService", "createMergeRequestOld", args, true) { node, arg ->
        CreateMergeRequestOldElementParser()(node, arg)
    }
}
