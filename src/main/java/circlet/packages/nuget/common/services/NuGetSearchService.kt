/*
 * Marker interface placing search services under NuGetService; it declares no members.
 */
package circlet.packages.nuget.common.services

interface NuGetSearchService : NuGetService
