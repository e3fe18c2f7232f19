package circlet.code.api

/**
 * QualityGatePermission shows if quality gate manager has restrictions on merge operation.
 */
enum class QualityGatePermission {
    /**
     * Order of constants sets ordinal and compareTo; reordering changes any logic relying on them.
     */
    ALLOW,
    QUALITY_GATE_ACTIVE,
    NOT_ALLOW
}
