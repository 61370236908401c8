/*
 * A Runnable bound to a SendDataState. Type 0 resends, wrapped with header and footer, the packet
 * at dataIndex of currentDataList when that index is in range. Any other type calls nextState and
 * then interrupts a running send thread.
 */
package app.upgrade.reconnect;

public final class UpgradeTask implements Runnable {

  public final int taskType;
  public final SendDataState owner;

  public UpgradeTask(SendDataState owner, int taskType) {
    this.taskType = taskType;
    this.owner = owner;
  }

  @Override
  public void run() {
    switch (taskType) {
      case 0:
        SendDataState self = owner;
        if (self.currentDataList.size() > self.dataIndex) {
          byte[] data = self.currentDataList.get(self.dataIndex);
          self.sendDataWithHeaderAndFooter(data);
        }
        break;
      default:
        self = owner;
        self.nextState();
        if (self.sendThread != null) {
          self.sendThread.interrupt();
        }
        break;
    }
  }
}
