/*
 * Builds the JSON body for a membership update and sends it to the TeamDirectory controller's
 * updateMembership method. UpdateMembershipResultElement parses the reply. Nullable scalar fields
 * are written only when set. The three option fields are always written as objects, which
 * proxy.writeOption fills. Each custom field value becomes its own array object, written by
 * proxy.writeCustomFieldValue.
 */
package circlet.client.api.compat.impl

import circlet.client.api.fields.CustomFieldInputValue
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.client.ApiService
import runtime.json.JsonObjectWrapper

// <editor-fold desc="Internal classes">

internal class UpdateMembershipResult(
    private val proxy: TeamDirectoryCompatProxy,
    private val membershipId: String?,
    private val memberId: String?,
    private val teamId: String?,
    private val roleId: String?,
    private val lead: Boolean?,
    private val previousMembershipId: String?,
    private val requiresApproval: Boolean,
    private val customFieldValues: List<CustomFieldInputValue>?,
    private val managerId: KOption<String>?,
    private val activeSince: KOption<KotlinXDateTime>?,
    private val activeTill: KOption<KotlinXDateTime>?
) {
    internal suspend operator fun invoke(): Any? {
        var request = JsonObjectWrapper {
            addString("id", membershipId)
            // A null memberId, teamId, roleId or lead leaves that key out of the body entirely.
            if (memberId != null) addString("memberId", memberId)
            if (teamId != null) addString("teamId", teamId)
            if (roleId != null) addString("roleId", roleId)
            if (lead != null) addBooleanField(lead, "lead")
            // Option fields are always sent as an object, empty when the option is absent
            field("managerId").obj {
                if (managerId != null) proxy.writeOption(this, managerId)
            }
            field("activeSince").obj {
                if (activeSince != null) proxy.writeOption(this, activeSince)
            }
            field("activeTill").obj {
                if (activeTill != null) proxy.writeOption(this, activeTill)
            }
            if (previousMembershipId != null) addString("previousMembershipId", previousMembershipId)
            // requiresApproval cannot be null, so it is sent on every call.
            addBooleanField(requiresApproval, "requiresApproval")
            // A null list omits the customFieldValues key, while an empty list sends an empty
            // array.
            customFieldValues?.let { customFieldValues ->
                addArrayField("customFieldValues") {
                    for (it in customFieldValues) {
                        addObject {
                            proxy.writeCustomFieldValue(this, it)
                        }
                    }
                }
            }
        }
        val rpcMethod = "updateMembership"
        val rpcController = "TeamDirectory"

        val p = UpdateMembershipResultElement()
        // p is handed to callWithParser as the response parser, and its result is returned untyped
        // as Any?.
        return ApiService.callWithParser(proxy.service, rpcController, rpcMethod, request, true, p)
    }
}
// </editor-fold>
