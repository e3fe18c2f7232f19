package circlet.common.permissions

// Feature type of a feature that depends on the listed features.
class Dependent(val features: List<ProjectFeature>) : ProjectFeatureType
