/*
 * Requests a declarations diff for a merged file from CodeViewService.getMergeDeclarationsDiff.
 * invoke first checks the PsiDiff API flag against the service. It then builds a JSON body with
 * project, repository, merge and ignoreWhitespaces fields, and parses the reply with
 * parseDeclarationsDiff into a nullable DeclarationsDiff.
 */
package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.DeclarationsDiff
import circlet.client.api.GitMergedFile
import circlet.client.api.ProjectKey
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

class MergeDeclarationsDiffResult(private val proxy: CodeViewServiceProxy, private val repository: String?, private val ignoreWhitespaces: kotlin.Boolean, private val project: ProjectKey?, private val merge: GitMergedFile?) {
    suspend operator fun invoke(): DeclarationsDiff? {
        // This check runs before the body is built and before the call is made.
        requireApiFlag(CodeViewService.Flags.PsiDiff, proxy.service)
        return proxy.service.call("CodeViewService", "getMergeDeclarationsDiff", run {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val self = JsonBuilderContext(node, factory, objectMapper)
            // The "project" object field is opened even when project is null. In that case it is
            // left without serialized content.
            self.objectField(("project")) {
                val self = this
                run {
                    run {
                        if (project != null) serializeProjectKey(project, self, proxy.service.serializationRegistry)
                    }
                }
            }
            // repository is written as given, including when it is null.
            self.putString("repository", repository)
            // The "merge" field follows the same pattern as "project": the field always exists and
            // is filled only for a non-null merge.
            self.objectField(("merge")) {
                val self = this
                run {
                    run {
                        if (merge != null) serializeGitMergedFile(merge, self, proxy.service.serializationRegistry)
                    }
                }
            }
            self.boolean(("ignoreWhitespaces"), ignoreWhitespaces)
            JsonObjectWrapper(node)
        }, true, null, { el, context -> parseDeclarationsDiff(el, context) })
    }
}
