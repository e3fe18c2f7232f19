/*
 * View-model context combining a lifetime with failure and loader handling.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetimed

interface VMCtx : FailuresHandler, LoadingHandler, Lifetimed
