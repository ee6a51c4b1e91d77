package com.dalvenix.mojoo.common.models;

/**
 * One language of the language list: the locale code applyLocale takes and its display name.
 */
public class Language {
    private final String codeLocale;
    private final String nameLanguage;

    public Language(String codeLocale, String nameLanguage) {
        this.codeLocale = codeLocale;
        this.nameLanguage = nameLanguage;
    }

    public String getCodeLocale() {
        return codeLocale;
    }

    public String getNameLanguage() {
        return nameLanguage;
    }
}
