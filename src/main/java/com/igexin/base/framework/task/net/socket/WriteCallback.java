/*
 * Relays write task events to the owning connection. Each packet goes to
 * SocketConnection.handlePacket, and completion posts message 3 as the connect and read callbacks
 * do. Exceptions are logged, then passed to handleError.
 */
package com.igexin.base.framework.task.net.socket;

import com.igexin.base.framework.log.Logger;
import com.igexin.base.framework.task.Task;
import com.igexin.base.framework.task.net.socket.listener.WriteListener;

class WriteCallback implements WriteListener {

  final SocketConnection owner;

  WriteCallback(SocketConnection connection) {
    this.owner = connection;
  }

  @Override
  public void onPacket(Packet packet) {
    SocketConnection.handlePacket(this.owner, packet);
  }

  // 写结束
  @Override
  public void onFinished(Task w) {
    this.owner.handler.sendEmptyMessage(3);
  }

  @Override
  public void onException(Exception ex) {
    Logger.log(SocketConnection.TAG + "|w ex = " + ex.toString());
    this.owner.handleError();
  }
}
