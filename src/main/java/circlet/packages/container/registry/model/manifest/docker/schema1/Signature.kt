package circlet.packages.container.registry.model.manifest.docker.schema1

import com.nimbusds.jose.JWSHeader
import kotlinx.serialization.Serializable

/**
 * One JWS signature of a schema1 manifest: the unprotected header (read through
 * JWSHeaderSerializer), the base64url signature and the base64url protected header.
 */
@Serializable
public data class Signature(
    @Serializable(with = JWSHeaderSerializer::class)
    val header: JWSHeader,
    val signature: String,
    val `protected`: String
)
