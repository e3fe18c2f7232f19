package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface CFFilter : FieldFilter {
    /**
     * The filter's values given as strings.
     */
    val stringValues: List<String>
}
