/*
 * Creates one provider on the eternal lifetime for callers to share.
 */
package circlet.projects

import libraries.coroutines.extra.Lifetime

val instance = ProjectCompleteProvider(Lifetime.Eternal)
