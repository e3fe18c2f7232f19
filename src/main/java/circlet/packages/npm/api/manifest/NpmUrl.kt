/*
 * Holds an optional type and url, which NpmUrlDeserializer builds from either a plain string or a
 * JSON object.
 */
package circlet.packages.npm.api.manifest

import circlet.packages.npm.api.manifest.deserializers.NpmUrlDeserializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize(using = NpmUrlDeserializer::class) data class NpmUrl(public val type : String? = null,
                                                                         public val url : String? = null)
