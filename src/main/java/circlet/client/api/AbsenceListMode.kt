/*
 * Enumerates three absence list modes, and their declaration order sets each ordinal.
 */
package circlet.client.api

public enum class AbsenceListMode {
    All,
    WithAccessibleReasonUnapproved,
    WithAccessibleReasonAll,
}
