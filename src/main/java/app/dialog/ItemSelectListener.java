/*
 * Callback that receives a selected position and its model string.
 */
package app.dialog;

public interface ItemSelectListener {
    void onItemSelected(int position, String model);
}
