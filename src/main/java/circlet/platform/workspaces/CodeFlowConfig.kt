package circlet.platform.workspaces

/**
 * The workspace and the redirect address of an OAuth code-flow sign-in.
 */
class CodeFlowConfig(val workspaceConfig: WorkspaceConfiguration, val redirectUri: String)
