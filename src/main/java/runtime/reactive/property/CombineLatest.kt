package runtime.reactive.property
