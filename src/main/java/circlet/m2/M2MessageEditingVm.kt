/*
 * A message-editing view model contract that adds nothing beyond Lifetimed.
 */
package circlet.m2

import libraries.coroutines.extra.Lifetimed

public interface M2MessageEditingVm : Lifetimed
