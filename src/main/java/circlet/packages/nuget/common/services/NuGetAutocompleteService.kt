/*
 * Marker interface placing autocomplete services under NuGetService; it declares no members.
 */
package circlet.packages.nuget.common.services

interface NuGetAutocompleteService : NuGetService
