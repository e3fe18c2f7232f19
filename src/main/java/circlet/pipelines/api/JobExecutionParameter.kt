/*
 * Empty sealed root for job execution parameters, declaring no members.
 */
package circlet.pipelines.api

sealed class JobExecutionParameter
