package com.torvovex.trueads.common;

/**
 * The id-picking rule shared by the full-screen, native and banner loaders.
 */
final class LoadRule {
    private LoadRule() {
    }

    static int nextIndex(int rule, int index, int size) {
        if (size <= 0) return 0;
        if (rule != 0) return 0;
        int next = index + 1;
        return next < 0 || next >= size ? 0 : next;
    }
}
