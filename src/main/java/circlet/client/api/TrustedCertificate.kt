package circlet.client.api

/**
 * Constructor parameters are properties, so these values are readable afterwards.
 */
class TrustedCertificate(
    val id : String,
    val alias : String,
    val data : String,
    val info : CertificateInfo
)
