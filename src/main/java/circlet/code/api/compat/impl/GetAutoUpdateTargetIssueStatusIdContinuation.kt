/*
 * Fetches the auto-update target issue status id from "CodeReviewService" inside
 * decorator.execute. The argument object holds only a "project" field, and the reply node is read
 * as a text value.
 */
package circlet.code.api.compat.impl

import circlet.client.api.ProjectIdentifier
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.asTextValue
import runtime.json.asValue
import runtime.json.objectMapper

internal suspend fun CodeReviewCompatProxy.getAutoUpdateTargetIssueStatusId(): String? {
    return decorator.execute {
        val args = objectMapper.createObjectNode().also { top ->
            JsonBuilderContext(top, top.nodeFactory, objectMapper).let { builder ->
                builder.directScope {
                    objectField("project") {
                        directScope {
                            // this call always sends an empty project object
                            val propertyValue: ProjectIdentifier? = null
                            propertyValue?.let { applyProjectIdentifier(it, this, service.serializationRegistry) }
                        }
                    }
                }
            }
        }.let { arg -> JsonObjectWrapper(arg) }
        // Uses callWithParserDefaults instead of callNotNullDefaults, and the parsed text is
        // returned as a nullable String.
        service.callWithParserDefaults("CodeReviewService", "getAutoUpdateTargetIssueStatusId", args) {node, arg ->
            node.asValue().asTextValue()
        }
    }
}
