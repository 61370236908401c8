/*
 * A single-method callback that receives one result of any type.
 */
package app.ui.callbacks;

public interface EventCallback {
  public void onResult(Object arg);
}
