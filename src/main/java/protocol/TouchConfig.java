/*
 * Mutable holder for touch control settings: one channel, gesture and function triple, plus
 * per-side function assignments.
 */
package protocol;

import java.util.ArrayList;

public final class TouchConfig {
  public KeyFunction param;
  public ChannelSelect channel;
  public KeyAction action;
  public KeyFunction leftConfig;
  public KeyFunction rightConfig;
  public KeyFunction leftLongConfig;
  public KeyFunction rightLongConfig;
  public KeyFunction leftDoubleConfig;
  public KeyFunction rightDoubleConfig;
  public KeyFunction allConfig;
  public KeyFunction customConfig;

  public TouchConfig() {
  }

  /**
   * Sets only channel, action and param. Every per-side field stays null, as it does with the
   * no-argument constructor.
   */
  public TouchConfig(ChannelSelect channelSelect, KeyAction keyAction, KeyFunction param) {
    new ArrayList();
    this.channel = channelSelect;
    this.action = keyAction;
    this.param = param;
  }
}
