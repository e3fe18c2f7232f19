/*
 * Empty sealed base type for compute connection data that declares no members.
 */
package circlet.pipelines.api

sealed class ComputeConnectionDTO
