package circlet.planning

/**
 * Carries no data.
 */
class MigrateTagsToTopicsResult
