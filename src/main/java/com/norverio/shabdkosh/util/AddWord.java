/*
 * An immutable pair; the list adapter's getItem returns these, and the tests cast to it to read
 * rows.
 */
package com.norverio.shabdkosh.util;

/**
 * One dictionary row: a word and its meaning.
 */
public class AddWord {
    private String word;
    private String meaning;

    public AddWord(String word, String meaning) {
        this.word = word;
        this.meaning = meaning;
    }

    public String getWord() {
        return word;
    }

    public String getMeaning() {
        return meaning;
    }
}
