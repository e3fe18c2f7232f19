/*
 * Lists the rights requested for a subscription, both as rights and as codes, with an optional
 * permission context and project references.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class SubscriptionRequestedAuthorizations (val rights: List<DTO_Right>,
                                                val rightCodes: List<String>,
                                                val permissionContext: PermissionContextApi?,
                                                val projects : List<Ref<PR_Project>>)
