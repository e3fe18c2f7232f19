/*
 * Serializes the newIssue arguments into one JSON object, sends it as the Issues service's
 * newIssue call and parses the reply into an IssueDraft ref. Plain strings go in with putString,
 * the due date as an ISO string, lists as arrays, and identifier-like values as nested objects
 * written by their serialize functions with the service's serialization registry. Most nullable
 * arguments are left out when null. The exception is project, which always gets an object. The
 * lists tags, checklists and sprints cannot be null, so their arrays always appear, possibly
 * empty.
 */
package circlet.planning.api.impl

import circlet.client.api.AttachmentIn
import circlet.client.api.IssueIdentifier
import circlet.client.api.MessageLink
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.fields.CustomFieldInputValue
import circlet.planning.IssueDraft
import circlet.planning.SprintIdentifier
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.toIsoString
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun newIssueResult(proxy: IssuesProxy, title: String, description: String?, assignee: ProfileIdentifier?, status: String, dueDate: KotlinXDate?, attachments: List<AttachmentIn>?, fromMessage: MessageLink?, customFields: List<CustomFieldInputValue>?, topics: List<String>?, parents: List<IssueIdentifier>?, project: ProjectIdentifier?, tags: List<String>, checklists: List<String>, sprints: List<SprintIdentifier>): Ref<IssueDraft>? {
    val nodeFactory = JsonNodeFactory(false)
    val objectNode = ObjectNode(nodeFactory)
    val builder = JsonBuilderContext(objectNode, nodeFactory, objectMapper)
    // Nested objects are filled through their own builder and then handed to the field's setter.
    val projectContext = builder.field("project")
    val projectNode = ObjectNode(projectContext.factory)
    val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
    // A null project still leaves "project" set to an empty object, since the setter below runs
    // whether or not the project was serialized.
    project?.let { project ->
        serializeProjectIdentifier(project, projectBuilder, proxy.service.serializationRegistry)
    }
    projectContext.setter.invoke(projectNode)
    // title and status cannot be null and are always written; description is omitted when null
    // rather than sent as a null value.
    builder.putString("title", title)
    description?.let { description ->
        builder.putString("description", description)
    }
    // Unlike project, assignee gets its field only when non-null, so a null assignee leaves no
    // "assignee" key in the body.
    assignee?.let { assignee ->
        val assigneeContext = builder.field("assignee")
        val assigneeNode = ObjectNode(assigneeContext.factory)
        serializeProfileIdentifier(assignee, JsonBuilderContext(assigneeNode, assigneeContext.factory, assigneeContext.mapper), proxy.service.serializationRegistry)
        assigneeContext.setter.invoke(assigneeNode)
    }
    builder.putString("status", status)
    // The date is sent as text produced by toIsoString, not as a nested object.
    dueDate?.let { dueDate ->
        builder.putValue("dueDate", dueDate.toIsoString())
    }
    // The array node is placed in the body first and then filled through a builder wrapping that
    // same node; an empty tags list therefore still sends "tags" as an empty array.
    val tagsNode = ArrayNode(builder.factory)
    builder.node.replace("tags", tagsNode)
    val tagsBuilder = JsonArrayBuilderContext(tagsNode, builder.factory, builder.mapper)
    tags.forEach { tag ->
        tagsBuilder.addString(tag)
    }
    val checklistsNode = ArrayNode(builder.factory)
    builder.node.replace("checklists", checklistsNode)
    val checklistsBuilder = JsonArrayBuilderContext(checklistsNode, builder.factory, builder.mapper)
    checklists.forEach { checklist ->
        checklistsBuilder.addString(checklist)
    }
    val sprintsNode = ArrayNode(builder.factory)
    builder.node.replace("sprints", sprintsNode)
    val sprintsBuilder = JsonArrayBuilderContext(sprintsNode, builder.factory, builder.mapper)
    // Each sprint takes a slot from addValue, is serialized into its own object, and is then
    // handed back through that slot's setter; two sprints thus give two identifier objects in the
    // array.
    sprints.forEach { sprint ->
        val sprintContext = sprintsBuilder.addValue()
        val sprintNode = ObjectNode(sprintContext.factory)
        serializeSprintIdentifier(sprint, JsonBuilderContext(sprintNode, sprintContext.factory, sprintContext.mapper), proxy.service.serializationRegistry)
        sprintContext.setter.invoke(sprintNode)
    }
    // attachments, customFields, topics and parents differ from tags: a null list omits the key
    // entirely, while an empty list still sends an empty array.
    attachments?.let { attachments ->
        val attachmentsNode = ArrayNode(builder.factory)
        builder.node.replace("attachments", attachmentsNode)
        val attachmentsBuilder = JsonArrayBuilderContext(attachmentsNode, builder.factory, builder.mapper)
        attachments.forEach { attachment ->
            val attachmentContext = attachmentsBuilder.addValue()
            val attachmentNode = ObjectNode(attachmentContext.factory)
            serializeAttachmentIn(attachment, JsonBuilderContext(attachmentNode, attachmentContext.factory, attachmentContext.mapper), proxy.service.serializationRegistry)
            attachmentContext.setter.invoke(attachmentNode)
        }
    }
    // fromMessage follows the assignee pattern, with a nested object written only when a link is
    // provided.
    fromMessage?.let { fromMessage ->
        val fromMessageContext = builder.field("fromMessage")
        val fromMessageNode = ObjectNode(fromMessageContext.factory)
        serializeMessageLink(fromMessage, JsonBuilderContext(fromMessageNode, fromMessageContext.factory, fromMessageContext.mapper), proxy.service.serializationRegistry)
        fromMessageContext.setter.invoke(fromMessageNode)
    }
    customFields?.let { customFields ->
        val customFieldsNode = ArrayNode(builder.factory)
        builder.node.replace("customFields", customFieldsNode)
        val customFieldsBuilder = JsonArrayBuilderContext(customFieldsNode, builder.factory, builder.mapper)
        customFields.forEach { customField ->
            val customFieldContext = customFieldsBuilder.addValue()
            val customFieldNode = ObjectNode(customFieldContext.factory)
            serializeCustomFieldInputValue(customField, JsonBuilderContext(customFieldNode, customFieldContext.factory, customFieldContext.mapper), proxy.service.serializationRegistry)
            customFieldContext.setter.invoke(customFieldNode)
        }
    }
    topics?.let { topics ->
        val topicsNode = ArrayNode(builder.factory)
        builder.node.replace("topics", topicsNode)
        val topicsBuilder = JsonArrayBuilderContext(topicsNode, builder.factory, builder.mapper)
        topics.forEach { topic ->
            topicsBuilder.addString(topic)
        }
    }
    parents?.let { parents ->
        val parentsNode = ArrayNode(builder.factory)
        builder.node.replace("parents", parentsNode)
        val parentsBuilder = JsonArrayBuilderContext(parentsNode, builder.factory, builder.mapper)
        parents.forEach { parent ->
            val parentContext = parentsBuilder.addValue()
            val parentNode = ObjectNode(parentContext.factory)
            serializeIssueIdentifier(parent, JsonBuilderContext(parentNode, parentContext.factory, parentContext.mapper), proxy.service.serializationRegistry)
            parentContext.setter.invoke(parentNode)
        }
    }
    // The finished body is wrapped and sent as the newIssue call. The lambda turns the reply into
    // a draft ref, which the return type allows to be null.
    val requestWrapper = JsonObjectWrapper(objectNode)
    return proxy.service.callNotNullDefaults("Issues", "newIssue", requestWrapper, true, { ___that, ___ctx ->
        parse_Ref_IssueDraft(___that, ___ctx)
    })
}
