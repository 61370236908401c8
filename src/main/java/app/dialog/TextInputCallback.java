/*
 * Receives the text a user submitted, as one string.
 */
package app.dialog;

public interface TextInputCallback {
    void onTextInput(String text);
}
