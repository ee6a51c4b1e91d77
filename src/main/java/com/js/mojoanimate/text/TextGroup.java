/*
 * Mutable holder tying a text string to a float left offset, a float baseline offset and an int
 * line index. The constructor sets all four values and each setter changes one of them, with no
 * range or null checks.
 */
package com.js.mojoanimate.text;

public class TextGroup {

    private String text;
    private float lineLeft;
    private float lineBaseline;
    private int line;

    /**
     * Nothing is derived or converted here, so the coordinates stay in whatever units the caller
     * measured them.
     */
    public TextGroup(String text, float lineLeft, float lineBaseline, int line) {
        this.text = text;
        this.lineLeft = lineLeft;
        this.lineBaseline = lineBaseline;
        this.line = line;
    }

    public int getLine() {
        return line;
    }

    public float getLineBaseline() {
        return lineBaseline;
    }

    public float getLineLeft() {
        return lineLeft;
    }

    public String getText() {
        return text;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public void setLineBaseline(float lineBaseline) {
        this.lineBaseline = lineBaseline;
    }

    public void setLineLeft(float lineLeft) {
        this.lineLeft = lineLeft;
    }

    public void setText(String text) {
        this.text = text;
    }


    /**
     * Lists all four fields for debugging and quotes the text.
     */
    @Override
    public String toString() {
        return "TextGroup{" +
                "text='" + text + '\'' +
                ", lineLeft=" + lineLeft +
                ", lineBaseline=" + lineBaseline +
                ", line=" + line +
                '}';
    }

}
