package circlet.pipelines.common.api

/**
 * Marks a path builder whose path leads to logs.
 */
public interface ContainsLogsPath
