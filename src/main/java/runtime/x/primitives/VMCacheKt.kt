package runtime.x.primitives
