/*
 * Carries certificate details; only serialNumber, issuedBy and issuedTo can be read outside, and
 * as a plain class it compares by identity.
 */
package circlet.client.api

import circlet.platform.api.KDateTime

class CertificateInfo(
    private val certificateType: String,
    public val serialNumber: String,
    public val issuedBy: String,
    public val issuedTo: String,
    private val validFrom: KDateTime,
    private val validTo: KDateTime,
    private val algorithm: String,
    private val fingerprint: Fingerprint
)
