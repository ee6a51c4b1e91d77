package com.torvovex.trueads.common;

import java.util.ArrayList;

/**
 * What every full-screen ad loader shares: its unit ids, which one to load next, the loading
 * flag, and the screen an open ad is shown over.
 */
public class BaseAds {
    private final ArrayList<String> mIdAds = new ArrayList<>();
    private int indexLoaded = -1;
    private int ruleLoadAds = 0;
    private boolean loading = false;
    private Integer hashCodeContextRoot = null;

    public ArrayList<String> getMIdAds() {
        return mIdAds;
    }

    public int getIndexLoaded() {
        return indexLoaded;
    }

    public int getRuleLoadAds() {
        return ruleLoadAds;
    }

    public void setRuleLoadAds(int rule) {
        this.ruleLoadAds = rule;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public Integer getHashCodeContextRoot() {
        return hashCodeContextRoot;
    }

    public void setHashCodeContextRoot(Integer hashCodeContextRoot) {
        this.hashCodeContextRoot = hashCodeContextRoot;
    }

    /**
     * Picks the id of the next request: rule 0 goes round the ids (0, 1, 2, 0, ...), any other rule
     * always starts again from the first id.
     */
    public void getIdForLoadAds() {
        indexLoaded = LoadRule.nextIndex(ruleLoadAds, indexLoaded, mIdAds.size());
    }
}
