/*
 * Selects issue statuses for an any-of filter in one of three ways: by resolved state, by status
 * id or by status name.
 */
package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

sealed class IssueStatusIn : AnyOfFilterValue {

    @ApiSerializable
    data class Resolved(val value: ResolvedOption) : IssueStatusIn()

    @ApiSerializable
    data class Id(val id: String) : IssueStatusIn()

    @ApiSerializable
    @ApiFlagAnnotation
    data class Name(val name: String) : IssueStatusIn()
}
