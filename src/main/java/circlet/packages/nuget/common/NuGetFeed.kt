/*
 * Marker interface with no members, implemented by NuGetClientFeed.
 */
package circlet.packages.nuget.common

interface NuGetFeed
