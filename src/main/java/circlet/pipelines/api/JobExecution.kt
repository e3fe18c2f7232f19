package circlet.pipelines.api

/**
 * Interface without members, used as a type tag.
 */
interface JobExecution {
}
