/*
 * Holds four optional text fields that NpmUserDeserializer fills from a single string or from an
 * object; only the object form can set username.
 */
package circlet.packages.npm.api.manifest

import circlet.packages.npm.api.manifest.deserializers.NpmUserDeserializer
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

@JsonDeserialize(using = NpmUserDeserializer::class) data class NpmUser(public val email : String? = null,
                                                                           public val name : String? = null,
                                                                           public val url : String? = null,
                                                                           public val username : String? = null)
