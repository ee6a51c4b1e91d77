package com.applovin.impl;

import java.util.HashMap;

/**
 * Registers two layout tags at once for DataBinderMapperImpl.LayoutTagMap.
 */
public final class T_2 {
    private T_2() {
    }

    public static void c(int firstLayoutId, HashMap<String, Integer> layoutIdsByTag, String firstTag,
            int secondLayoutId, String secondTag) {
        layoutIdsByTag.put(firstTag, firstLayoutId);
        layoutIdsByTag.put(secondTag, secondLayoutId);
    }
}
