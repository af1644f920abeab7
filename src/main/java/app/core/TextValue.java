/*
 * Holds one public string; the constructor's argument, even null, replaces the empty default.
 */
package app.core;

public class TextValue {
    public String text = "";

    public TextValue(String text) {
        this.text = text;
    }
}
