package circlet.pipelines.api

/**
 * Empty holder object with no members declared here.
 */
object AutomationRestResources
