/*
 * Declares Regular as a singleton value of ProjectFeatureType.
 */
package circlet.common.permissions

object Regular : ProjectFeatureType
