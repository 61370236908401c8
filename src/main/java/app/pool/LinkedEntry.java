/*
 * Node of a circular doubly linked list; a new node links only to itself.
 */
package app.pool;

import java.util.ArrayList;

public final class LinkedEntry {
 public final Poolable key;
 public LinkedEntry next = this;
 public LinkedEntry prev = this;
 public ArrayList keys;
  public LinkedEntry(Poolable key) { this.key = key; }
}
