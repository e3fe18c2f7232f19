package circlet.pipelines.common.api

/**
 * Marks an execution that holds actions, such as a step execution action.
 */
public interface ActionContainer
