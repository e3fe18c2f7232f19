package circlet.common.permissions

/**
 * Kind of a project feature: Regular, Hidden (shown through the features that use it) or
 * Dependent (on by the features it depends on).
 */
interface ProjectFeatureType
