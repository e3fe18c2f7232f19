/*
 * Builds and sends the request that edits an issue through the "Issues" service's "editIssue"
 * call. The constructor captures every argument, and invoke turns them into one Jackson ObjectNode
 * before passing it to the service on the proxy. Each nullable argument goes under its own named
 * field, serialized through the service's serialization registry. Custom fields become an array,
 * and notifySubscribers is written as a plain value.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.fields.CustomFieldInputValue
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class IssuesProxyEditIssueResult(
    val issuesProxy: IssuesProxy,
    val notifySubscribers: Boolean,
    val project: ProjectIdentifier?,
    val issue: IssueIdentifier?,
    val title: KOption<String>?,
    val description: KOption<String>?,
    val assignee: KOption<String>?,
    val status: KOption<String>?,
    val dueDate: KOption<KotlinXDate>?,
    val customFields: List<CustomFieldInputValue>
) {
    /**
     * Each call builds a fresh node from the captured values, so invoking twice sends the same
     * request twice.
     */
    suspend operator fun invoke() {
        val nodeFactory = JsonNodeFactory(false)
        val node = ObjectNode(nodeFactory)
        JsonBuilderContext(node, nodeFactory, objectMapper).apply {
            field("project").appendObject {
                // When project is null, the let is skipped and this block writes nothing into the
                // "project" object; the same holds for each nullable argument below.
                project?.let { writeProjectIdentifier(it, this, issuesProxy.service.serializationRegistry) }
            }
            field("issueId").appendObject {
                issue?.let { writeIssueIdentifier(it, this, issuesProxy.service.serializationRegistry) }
            }
            field("title").appendObject {
                title?.let { writeStringOption(it, this, issuesProxy.service.serializationRegistry) }
            }
            field("description").appendObject {
                // Description and assignee go through the nullable-string writer, while title and
                // status use the plain string writer.
                description?.let { writeNullableStringOption(it, this, issuesProxy.service.serializationRegistry) }
            }
            field("assignee").appendObject {
                assignee?.let { writeNullableStringOption(it, this, issuesProxy.service.serializationRegistry) }
            }
            field("status").appendObject {
                status?.let { writeStringOption(it, this, issuesProxy.service.serializationRegistry) }
            }
            field("dueDate").appendObject {
                dueDate?.let { writeDateOption(it, this, issuesProxy.service.serializationRegistry) }
            }
            // Each custom field becomes its own object element in list order; an empty list yields
            // an empty array.
            fieldArray("customFields") {
                customFields.forEach {
                    element().appendObject {
                        writeCustomField(it, this, issuesProxy.service.serializationRegistry)
                    }
                }
            }
            // Written directly as a boolean, without the registry.
            put("notifySubscribers", notifySubscribers)
        }
        // The call is typed to Unit, so any reply content is not read here.
        issuesProxy.service.call<Unit>("Issues", "editIssue", JsonObjectWrapper(node), true)
    }
}
