package androidx.test.core;

public final class R {

    private R() {
    }

    public static final class id {
        public static final int view_tree_lifecycle_owner = 0x7f09021e;

        private id() {
        }
    }

    public static final class style {

        public static final int WhiteBackgroundDialogTheme = 0x7f1302c0;

        public static final int WhiteBackgroundTheme = 0x7f1302c1;

        private style() {
        }
    }
}
