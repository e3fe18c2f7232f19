/*
 * Hands all six arguments unchanged, with this proxy, to a fresh KOptionsResultBlock and returns
 * its string result.
 */
package circlet.client.api.compat.impl

@Suppress("ClassName", "RemoveRedundantQualifierName")
suspend fun TestServicesProxy.kOptions (o: Option<String?>, p: Option<String?>, q: Option<String?>?, z: String?, r: String?, s: Option<String?>?): String {
    val result = KOptionsResultBlock(this, o, p, q, z, r, s).invoke()
    return result
}
