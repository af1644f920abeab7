/*
 * Holds one exam's subject, date, weekday, start and end times and room as public strings for the
 * exam list, plus a done flag; the constructor copies these arguments into the fields.
 */
package app.core;

public class ExamEntry {
    public String date;
    public String weekday;
    public String start;
    public String subject;
    public String end;
    public String room;
    public boolean done;
    public ExamEntry(int id, String subject , String date, String weekday, String start, String end, String room, boolean done) {
        this.subject = subject;
        this.date = date;
        this.weekday = weekday;
        this.start = start;
        this.end = end;
        this.room = room;
        this.done = done;
    }
}
