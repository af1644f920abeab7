/*
 * Holds one grade as public fields set by the constructor: the grade text, its kind code and its
 * date string.
 */
package app.core;

/**
 * Plain data holder for one grade. kind 0 marks the placeholder row, 1 an oral and 2 a written
 * grade.
 */
public class GradeEntry {
    public String note;
    public int kind;
    public String date;

    public GradeEntry(String note, int kind, String date) {
        this.note = note;
        this.kind = kind;
        this.date = date;
    }
}
