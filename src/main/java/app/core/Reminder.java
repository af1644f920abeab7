package app.core;

/**
 * One homework entry: its id, subject, task and the date it is due (the subject's next lesson).
 * All are stored as given, with no parsing or checks.
 */
public class Reminder {
    public int id;
    public String subject;
    public String task;
    public String dueDate;
    public boolean done;

    public Reminder(int id, String subject, String task, String dueDate, boolean done) {
        this.id = id;
        this.subject = subject;
        this.task = task;
        this.dueDate = dueDate;
        this.done = done;
    }
}
