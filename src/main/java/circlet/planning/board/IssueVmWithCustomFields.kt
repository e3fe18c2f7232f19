/*
 * Board issue view models that also carry custom field editing state.
 */
package circlet.planning.board

interface IssueVmWithCustomFields : LightweightIssueVm {
    val customFieldsVm: ExistingIssueCustomFieldsVm
}
