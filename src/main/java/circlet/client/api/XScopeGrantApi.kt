/*
 * Pairs a permission context with a right descriptor, which XScopeApi.Scope renders as one scope
 * token.
 */
package circlet.client.api

public class XScopeGrantApi(val context: PermissionContextApi, val right: RightDescriptorDTO)
