package circlet.common.permissions

/**
 * Feature is hidden.
 *
 * @property usedBy Used by list of other project features
 */
class Hidden(val usedBy: List<ProjectFeature>) : ProjectFeatureType
