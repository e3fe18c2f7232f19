package androidx.navigation.common;

public final class R {
    public static final class attr {
    }

    public static final class styleable {

        public static final int[] a = {16842960, 2130903436, 2130903504, 2130903516, 2130903714, 2130904023, 2130904024, 2130904025, 2130904026, 2130904027, 2130904073};
        public static final int[] b = {16842755, 16843245, 2130903103, 2130903978};
        public static final int[] c = {16844014, 2130903042, 2130903907, 2130904400};
        public static final int[] d = {2130904178};
        public static final int[] e = {16842753, 16842960, 2130904080};
    }
}
