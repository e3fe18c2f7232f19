/*
 * Turns the checklist operations of ChecklistsApi into remote calls: each method builds one JSON
 * object from its arguments and sends it with ApiService.call under "Checklists" and the method's
 * own name. Every method follows the same order inside decorator.decorate. It creates a node
 * factory and root context, adds plain strings with putString, adds each identifier or option as a
 * nested object, and calls the service only once the body is complete. The class keeps no state
 * beyond the service and decorator, and no method reads the call's result.
 */
package circlet.planning.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.planning.ChecklistIdentifier
import circlet.planning.PlanItemIdentifier
import circlet.platform.api.KOption
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonSettings

// Every request body is built by hand: each nested field gets its own object node,
// is filled by its serializer and then handed back to the field's value context.
class ChecklistsProxy(private val service: ApiService, private val decorator: Decorator) : ChecklistsApi {
    /**
     * Both keys are always written. When an identifier is null its serializer is skipped, but the
     * empty checklist or planItem node is still handed to its field context through onValue.
     */
    override suspend fun deletePlanItem(checklistIdentifier: ChecklistIdentifier?, planItemIdentifier: PlanItemIdentifier?): Unit {
        decorator.decorate {
            // JsonNodeFactory(false) is Jackson's factory without exact BigDecimal handling.
            // Nested builders do not use these locals: each takes its factory and settings from
            // its own field context.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, defaultJsonSettings)

            val checklistContext = context.field("checklist")
            val checklistNode = ObjectNode(checklistContext.factory)
            val checklistBuilder = JsonBuilderContext(checklistNode, checklistContext.factory, checklistContext.settings)
            if (checklistIdentifier != null) {
                // Besides filling checklistNode through checklistBuilder, the serializer gets the
                // service's serializationRegistry, so nested types are written with whatever
                // serializers that registry holds.
                serializeChecklistIdentifier(checklistIdentifier, checklistBuilder, service.serializationRegistry)
            }
            checklistContext.onValue(checklistNode)

            val planItemContext = context.field("planItem")
            val planItemNode = ObjectNode(planItemContext.factory)
            val planItemBuilder = JsonBuilderContext(planItemNode, planItemContext.factory, planItemContext.settings)
            if (planItemIdentifier != null) {
                serializePlanItemIdentifier(planItemIdentifier, planItemBuilder, service.serializationRegistry)
            }
            planItemContext.onValue(planItemNode)

            // The service and operation names are plain strings, so renaming the Kotlin method
            // does not change the request that is sent.
            service.call("Checklists", "deletePlanItem", JsonObjectWrapper(node), true)
        }
    }

    /**
     * projectIdentifier may be null and then leaves an empty project object. checklistId is
     * non-null, so it is always written, after the project field.
     */
    override suspend fun deleteProjectChecklist(checklistId: String, projectIdentifier: ProjectIdentifier?): Unit {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, defaultJsonSettings)

            val projectContext = context.field("project")
            val projectNode = ObjectNode(projectContext.factory)
            val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.settings)
            if (projectIdentifier != null) {
                serializeProjectIdentifier(projectIdentifier, projectBuilder, service.serializationRegistry)
            }
            projectContext.onValue(projectNode)

            context.putString("checklistId", checklistId)

            service.call("Checklists", "deleteProjectChecklist", JsonObjectWrapper(node), true)
        }
    }

    /**
     * Each KOption parameter may itself be null. A null one still gives an empty object under its
     * key, while a non-null one is filled by its option serializer.
     */
    override suspend fun editChecklist(checklistId: String, name: KOption<String>?, description: KOption<String>?, owner: KOption<String>?, tag: KOption<String>?, topics: KOption<List<String>>?): Unit {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, defaultJsonSettings)

            context.putString("checklistId", checklistId)

            val nameContext = context.field("name")
            val nameNode = ObjectNode(nameContext.factory)
            val nameBuilder = JsonBuilderContext(nameNode, nameContext.factory, nameContext.settings)
            if (name != null) {
                // Only name goes through serializeStringOption. description, owner and tag use
                // serializeNullableStringOption, though all four parameters share the type
                // KOption<String>?, so swapping serializers changes how a field's option is
                // written.
                serializeStringOption(name, nameBuilder, service.serializationRegistry)
            }
            nameContext.onValue(nameNode)

            val descriptionContext = context.field("description")
            val descriptionNode = ObjectNode(descriptionContext.factory)
            val descriptionBuilder = JsonBuilderContext(descriptionNode, descriptionContext.factory, descriptionContext.settings)
            if (description != null) {
                serializeNullableStringOption(description, descriptionBuilder, service.serializationRegistry)
            }
            descriptionContext.onValue(descriptionNode)

            val ownerContext = context.field("owner")
            val ownerNode = ObjectNode(ownerContext.factory)
            val ownerBuilder = JsonBuilderContext(ownerNode, ownerContext.factory, ownerContext.settings)
            if (owner != null) {
                serializeNullableStringOption(owner, ownerBuilder, service.serializationRegistry)
            }
            ownerContext.onValue(ownerNode)

            val tagContext = context.field("tag")
            val tagNode = ObjectNode(tagContext.factory)
            val tagBuilder = JsonBuilderContext(tagNode, tagContext.factory, tagContext.settings)
            if (tag != null) {
                serializeNullableStringOption(tag, tagBuilder, service.serializationRegistry)
            }
            tagContext.onValue(tagNode)

            val topicsContext = context.field("topics")
            val topicsNode = ObjectNode(topicsContext.factory)
            val topicsBuilder = JsonBuilderContext(topicsNode, topicsContext.factory, topicsContext.settings)
            if (topics != null) {
                // topics holds a list and uses the list option serializer. A present option with
                // an empty list is still non-null and goes through it.
                serializeStringListOption(topics, topicsBuilder, service.serializationRegistry)
            }
            topicsContext.onValue(topicsNode)

            service.call("Checklists", "editChecklist", JsonObjectWrapper(node), true)
        }
    }

    /**
     * checklistId is nullable here and, unlike in editChecklist, is left out of the body entirely
     * when null rather than written as an empty value.
     */
    override suspend fun editPersonalChecklist(
        checklistId: String?,
        name: KOption<String>?,
        description: KOption<String>?,
        profileIdentifier: ProfileIdentifier?
    ): Unit {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, defaultJsonSettings)

            val profileContext = context.field("profile")
            val profileNode = ObjectNode(profileContext.factory)
            val profileBuilder = JsonBuilderContext(profileNode, profileContext.factory, profileContext.settings)
            if (profileIdentifier != null) {
                // A null profileIdentifier skips this serializer, but the empty profile node is
                // still attached below, as with the other nested fields.
                serializeProfileIdentifier(profileIdentifier, profileBuilder, service.serializationRegistry)
            }
            profileContext.onValue(profileNode)

            if (checklistId != null) {
                context.putString("checklistId", checklistId)
            }

            val nameContext = context.field("name")
            val nameNode = ObjectNode(nameContext.factory)
            val nameBuilder = JsonBuilderContext(nameNode, nameContext.factory, nameContext.settings)
            if (name != null) {
                serializeStringOption(name, nameBuilder, service.serializationRegistry)
            }
            nameContext.onValue(nameNode)

            val descriptionContext = context.field("description")
            val descriptionNode = ObjectNode(descriptionContext.factory)
            val descriptionBuilder = JsonBuilderContext(descriptionNode, descriptionContext.factory, descriptionContext.settings)
            if (description != null) {
                serializeNullableStringOption(description, descriptionBuilder, service.serializationRegistry)
            }
            descriptionContext.onValue(descriptionNode)

            // The body holds profile, then checklistId when present, then name and description. It
            // is sent only after all of them are added, since the wrapper takes the finished root
            // node.
            service.call("Checklists", "editPersonalChecklist", JsonObjectWrapper(node), true)
        }
    }
}
