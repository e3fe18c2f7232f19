/*
 * Marker interface placing registration services under NuGetService; it declares no members.
 */
package circlet.packages.nuget.common.services

interface NuGetRegistrationService : NuGetService
