package com.jetbrains.space;

public final class R {
    public static final class anim {
    }

    public static final class animator {
    }

    public static final class attr {
    }

    public static final class bool {
    }

    public static final class color {
    }

    public static final class dimen {
    }

    public static final class drawable {
    }

    public static final class font {
    }

    public static final class id {
    }

    public static final class integer {
    }

    public static final class interpolator {
    }

    public static final class layout {
    }

    public static final class menu {
    }

    public static final class mipmap {
    }

    public static final class navigation {
    }

    public static final class plurals {
    }

    public static final class raw {
    }

    public static final class string {
    }

    public static final class style {
    }

    public static final class styleable {
        public static final int[] SingleAttrStyleable = { 2130903892 };
        public static final int[] TwelveAttrStyleable = { 2130903289, 2130903290, 2130903291, 2130903294, 2130903317, 2130903328, 2130903329, 2130903425, 2130903426, 2130903467, 2130903468, 2130903473 };
        public static final int[] FourAttrStyleable = { 2130903902, 2130903903, 2130903904, 2130903905 };
        public static final int[] OtherSingleAttrStyleable = { 2130903446 };
    }

    public static final class xml {
    }
}
