package circlet.pipelines.api

/**
 * Abstract base with no members declared here.
 */
abstract class AwsResourceApi
