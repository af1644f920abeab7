package app.core;

/**
 * Plain data holder. date and time are stored as given, with no parsing or checks.
 */
public class Reminder {
    public int hour;
    public String title;
    public String date;
    public String time;
    public boolean done;

    public Reminder(int hour, String title, String date, String time, boolean done) {
        this.hour = hour;
        this.title = title;
        this.date = date;
        this.time = time;
        this.done = done;
    }
}
