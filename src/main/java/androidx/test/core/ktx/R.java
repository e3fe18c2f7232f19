package androidx.test.core.ktx;

public final class R {
    public static final class id {
        private id() {
        }
    }

    public static final class style {
        private style() {
        }
    }

    private R() {
    }
}
