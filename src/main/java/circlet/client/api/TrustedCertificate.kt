package circlet.client.api

/**
 * Constructor parameters are not properties, so none of these values are readable afterwards.
 */
class TrustedCertificate(
    id : String,
    alias : String,
    data : String,
    info : CertificateInfo
)
