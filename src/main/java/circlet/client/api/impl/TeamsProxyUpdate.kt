package circlet.client.api.impl

import circlet.client.api.fields.CustomFieldInputValue
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import runtime.json.jsonObject

// Sends the changed team fields to Teams/update; the reply is parsed into a Ref.
internal suspend fun TeamsProxy.updateTeam(
    teamId: String,
    name: KOption<String>?,
    description: KOption<String>?,
    emails: Array<String>?,
    parentId: KOption<String>?,
    defaultManager: KOption<String>?,
    customFields: List<CustomFieldInputValue>?,
    externalId: KOption<String>?
): Ref<*> {
    val result = decorator.decorate {
        val args = jsonObject {
            // The id is always sent; every other field is optional.
            put("id", teamId)
            // KOption fields are always written as objects, empty when the option is absent
            field("name").obj {
                if (name != null) serializeKOption(name, this, service.serializationRegistry)
            }
            field("description").obj {
                if (description != null) serializeKOption(description, this, service.serializationRegistry)
            }
            // Unlike the KOption fields, emails is left out entirely when null rather than written
            // as an empty object.
            if (emails != null) array("emails") {
                for (item in emails) add(item)
            }
            field("parentId").obj {
                if (parentId != null) serializeKOption(parentId, this, service.serializationRegistry)
            }
            field("defaultManager").obj {
                if (defaultManager != null) serializeKOption(defaultManager, this, service.serializationRegistry)
            }
            // Custom field values follow the same rule: omitted when null, otherwise one object
            // per entry in list order.
            if (customFields != null) array("customFieldValues") {
                for (item in customFields) element().obj {
                    serializeCustomFieldInputValue(item, this, service.serializationRegistry)
                }
            }
            field("externalId").obj {
                if (externalId != null) serializeKOption(externalId, this, service.serializationRegistry)
            }
        }
        // The final true argument is passed the same way for restore and update.
        service.call("Teams", "update", args, true) { element, context ->
            parseRefTDTeam(element, context)
        }
    }
    // The cast fails with an exception if parseRefTDTeam returns anything other than a Ref,
    // including null.
    return result as Ref<*>
}
