package circlet.common.locations

/**
 * A kind of location, named as in TD_Location.type.
 */
class LocationType(val name: String)
