package runtime.reactive
