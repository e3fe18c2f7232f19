/*
 * Three states for approving a scope: already approved, cannot approve, or can approve.
 */
package circlet.client.api.apps

enum class ScopeApprovalStatus {
    ALREADY_APPROVED,
    CANT_APPROVE,
    CAN_APPROVE
}
