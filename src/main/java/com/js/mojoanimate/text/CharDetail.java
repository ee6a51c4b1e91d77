/*
 * Mutable holder for a text fragment and three integer indices. The constructor sets all four
 * values and each setter changes one of them. No value is checked, so negative indices and a null
 * text are stored as given.
 */
package com.js.mojoanimate.text;

public class CharDetail {

    private int position;
    private String text;
    private int inWord;
    private int inLine;

    public CharDetail(int position, String text, int inWord, int inLine) {
        this.position = position;
        this.text = text;
        this.inWord = inWord;
        this.inLine = inLine;
    }

    public int getInLine() {
        return inLine;
    }

    public int getInWord() {
        return inWord;
    }

    public int getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    public void setInLine(int inLine) {
        this.inLine = inLine;
    }

    public void setInWord(int inWord) {
        this.inWord = inWord;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setText(String text) {
        this.text = text;
    }


    /**
     * Renders every field and wraps text in single quotes, so a null text prints as text='null'.
     */
    @Override
    public String toString() {
        return "CharDetail{" +
                "position=" + position +
                ", text='" + text + '\'' +
                ", inWord=" + inWord +
                ", inLine=" + inLine +
                '}';
    }

}
