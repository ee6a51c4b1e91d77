/*
 * Adds two tag-to-layout-id entries to a caller's map in one call, for the layout tag map.
 */
package com.applovin.impl;

import java.util.HashMap;

/**
 * Registers two layout tags at once for DataBinderMapperImpl.LayoutTagMap.
 */
public final class LayoutTagPairs {
    private LayoutTagPairs() {
    }

    public static void put(int firstLayoutId, HashMap<String, Integer> layoutIdsByTag, String firstTag,
            int secondLayoutId, String secondTag) {
        layoutIdsByTag.put(firstTag, firstLayoutId);
        // Runs after the first put, so an equal second tag keeps the second id.
        layoutIdsByTag.put(secondTag, secondLayoutId);
    }
}
