/*
 * Both fields default to fixed schema URIs, so a no-argument instance gives the standard context.
 */
package circlet.packages.nuget.common.api

data class NuGetServiceContext(
    val vocab: String = "http://schema.nuget.org/services#",
    val comment: String = "http://www.w3.org/2000/01/rdf-schema#comment"
)
