package androidx.recyclerview;

public final class R {
    public static final class attr {
    }

    public static final class dimen {
    }

    public static final class id {
    }

    public static final class styleable {

        public static final int[] a = {16842948, 16842987, 16842993, 2130903544, 2130903545, 2130903546, 2130903547, 2130903548, 2130903718, 2130904074, 2130904160, 2130904176};
    }
}
