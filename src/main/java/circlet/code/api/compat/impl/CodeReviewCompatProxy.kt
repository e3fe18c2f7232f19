package circlet.code.api.compat.impl

import circlet.client.api.MergeSelectOptions
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeReviewService
import circlet.code.api.compat.CodeReviewCompat
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.json.buildJsonObjectWrapper
import runtime.json.parseElement

/**
 * Client-side proxy that turns each CodeReviewCompat call into a named remote call on
 * CodeReviewService, sending the arguments as one JSON object.
 */
class CodeReviewCompatProxy(override val service: ApiService, override val decorator: ApiDecoratorCollection) : CodeReviewCompat {
    override suspend fun startSafeMergeRequestHttp(project: ProjectIdentifier?, mergeRequestId: ReviewIdentifier?, mergeOptions: MergeSelectOptions?): List<circlet.client.api.MergeSelectResult> {
        val result: List<circlet.client.api.MergeSelectResult> = decorator.decorate {
            // The SafeMerge flag is checked inside the decorated block, before any request is
            // built, so a missing flag stops the call without contacting the service.
            requireApiFlag(CodeReviewService.Flags.SafeMerge, service)
            // Service and method names are passed as strings, so renaming either on the server
            // side breaks this call without a compile error.
            service.callNotNullDefaults("CodeReviewService", "startSafeMergeRequestHttp", buildJsonObjectWrapper {
                field("project") {
                    // A null argument still produces the "project" field, just with nothing
                    // written into it; the field name is always present.
                    if (project != null) writeProjectIdentifier(project, this, service.serializationRegistry)
                }
                field("mergeRequestId") {
                    if (mergeRequestId != null) writeReviewIdentifier(mergeRequestId, this, service.serializationRegistry)
                }
                field("mergeOptions") {
                    if (mergeOptions != null) writeMergeOptions(mergeOptions, this, service.serializationRegistry)
                }
            }, true, ::parseElement)
        }
        return result
    }

    /**
     * Same as the start call except that no merge options are sent.
     */
    override suspend fun stopSafeMergeRequestHttp(project: ProjectIdentifier?, mergeRequestId: ReviewIdentifier?): List<circlet.client.api.MergeSelectResult> {
        val result: List<circlet.client.api.MergeSelectResult> = decorator.decorate {
            requireApiFlag(CodeReviewService.Flags.SafeMerge, service)
            service.callNotNullDefaults("CodeReviewService", "stopSafeMergeRequestHttp", buildJsonObjectWrapper {
                field("project") {
                    if (project != null) writeProjectIdentifier(project, this, service.serializationRegistry)
                }
                field("mergeRequestId") {
                    if (mergeRequestId != null) writeReviewIdentifier(mergeRequestId, this, service.serializationRegistry)
                }
            }, true, ::parseElement)
        }
        return result
    }
}

/**
 * Every proxy built here shares the single decorator collection below.
 */
fun ApiService.codeReviewCompat(): CodeReviewCompat = CodeReviewCompatProxy(this, CodeReviewServiceApiDecorators)
