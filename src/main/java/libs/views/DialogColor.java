/*
 * Declares only the callback; the chosen colour is passed on as a string.
 */
package libs.views;

/**
 * Colour choice: a tapped swatch is handed on through its listener.
 */
public class DialogColor {

    public interface OnColorSelectedListener {
        void onColorSelected(String color);
    }
}
