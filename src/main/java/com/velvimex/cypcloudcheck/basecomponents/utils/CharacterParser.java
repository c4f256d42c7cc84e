/*
 * A lazily created singleton whose getInstance is synchronized, so concurrent first calls still
 * share one instance; that instance is the class's only field.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

/**
 * 汉字转拼音的解析器 (单例)
 */
public class CharacterParser {

    private static CharacterParser characterParser;

    private CharacterParser() {
    }

    public static synchronized CharacterParser getInstance() {
        if (characterParser == null) {
            characterParser = new CharacterParser();
        }
        return characterParser;
    }
}
