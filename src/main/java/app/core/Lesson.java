package app.core;

public class Lesson{
    public String subject, task, dueDate, teacher, room, note, group;
    public boolean completed;

    /**
     * A null due date, task or note, or the text "null", is stored as an empty string. Subject,
     * teacher, room and group are kept as given.
     */
    public Lesson(String subject, String teacher, String task, String dueDate, String room, String note, String group, boolean completed){
        this.subject = subject;
        this.teacher = teacher;
        this.task = task;
        this.room = room;
        this.dueDate = dueDate;
        if(dueDate == null || "null".equals(dueDate)){
            this.dueDate = "";
        }else{
            this.dueDate = dueDate;
        }
        if(task == null || "null".equals(task)){
            this.task= "";
        }else{
            this.task = task;
        }
        if(note == null || "null".equals(note)){
            this.note= "";
        }else{
            this.note = note;
        }
        this.group = group;
        this.completed = completed;
    }
}
