/*
 * Sends updatePlanItem inside the proxy's decorator and returns the plan item reference parsed
 * from the reply. The body has four fields in the order checklist, planItem, itemText and
 * itemDone. Each field gets an object node that stays empty when its argument is null. The
 * identifiers and the text option are written by serializer helpers, while the done option is
 * written inline as hasValue plus an optional value.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.planning.ChecklistIdentifier
import circlet.planning.PlanItemIdentifier
import circlet.platform.api.CallContext
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.blogs.api.impl.JsonRequestWrapper

internal suspend fun ChecklistsProxy.updatePlanItem(checklist: ChecklistIdentifier?, planItem: PlanItemIdentifier?, itemText: KOption<String>?, itemDone: KOption<Boolean>?): Ref<*> {
    return decorator.decorate {
        val factory = JsonNodeFactory(false)
        val root = ObjectNode(factory)
        val rootContext = JsonBuilderContext(root, factory, objectMapper)
        // every field is always sent, as an empty object when its argument is null
        val checklistField = rootContext.field("checklist")
        val checklistFactory = checklistField.factory
        val checklistNode = CommonHelpers.newObjectNode(checklistFactory, checklistFactory)
        val checklistContext = JsonBuilderContext(checklistNode, checklistFactory, checklistField.objectMapper)
        if (checklist != null) {
            writeChecklistIdentifier(checklist, checklistContext, service.serializationRegistry)
        }
        checklistField.valueSetter(checklistNode)
        val planItemField = rootContext.field("planItem")
        val planItemFactory = planItemField.factory
        val planItemNode = CommonHelpers.newObjectNode(planItemFactory, planItemFactory)
        val planItemContext = JsonBuilderContext(planItemNode, planItemFactory, planItemField.objectMapper)
        if (planItem != null) {
            serializePlanItemIdentifier(planItem, planItemContext, service.serializationRegistry)
        }
        planItemField.valueSetter(planItemNode)
        val itemTextField = rootContext.field("itemText")
        val itemTextFactory = itemTextField.factory
        val itemTextNode = CommonHelpers.newObjectNode(itemTextFactory, itemTextFactory)
        val itemTextContext = JsonBuilderContext(itemTextNode, itemTextFactory, itemTextField.objectMapper)
        if (itemText != null) {
            serializeStringOption(itemText, itemTextContext, service.serializationRegistry)
        }
        itemTextField.valueSetter(itemTextNode)
        val itemDoneField = rootContext.field("itemDone")
        val itemDoneFactory = itemDoneField.factory
        val itemDoneNode = CommonHelpers.newObjectNode(itemDoneFactory, itemDoneFactory)
        val itemDoneContext = JsonBuilderContext(itemDoneNode, itemDoneFactory, itemDoneField.objectMapper)
        // hasValue is always written, and value only when it is non-null. For example, hasValue
        // true with value true gives {"hasValue":true,"value":true}; hasValue false with a null
        // value gives {"hasValue":false}; hasValue true with a null value gives only
        // {"hasValue":true}.
        if (itemDone != null) {
            itemDoneContext.putBoolean(itemDone.hasValue, "hasValue")
            val itemDoneValue: Boolean? = itemDone.value
            if (itemDoneValue != null) {
                CommonHelpers.putBooleanField(itemDoneValue, itemDoneContext, "value")
            }
        }
        // itemDone is the one field not attached by its own valueSetter call; its setter, its node
        // and the root go to buildJsonObjectWrapper instead.
        val wrapper: JsonObjectWrapper = JsonRequestWrapper.buildJsonObjectWrapper(itemDoneField.valueSetter, itemDoneNode, root)
        // The reply element is parsed by parse_Ref_PlanItem, and that parsed reference is what
        // decorate returns as the function's result.
        service.callNotNullDefaults("Checklists", "updatePlanItem", wrapper, true) { element: JsonElement, context: CallContext ->
            parse_Ref_PlanItem(element, context)
        }
    }
}
