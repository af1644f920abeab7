/*
 * Holds one cancellation; the constructor keeps the passed hour minus one, so an argument of 5 is
 * stored as 4.
 */
package app.core;

public class CancellationEntry {

    public String title;
    public String date;
    public boolean allDay;
    public int hour;

    public CancellationEntry( String text_heute, String fach, int hour, boolean allday) {

        this.date = text_heute;
        this.hour = hour - 1;
        this.title = fach;
        this.allDay = allday;
    }

}
