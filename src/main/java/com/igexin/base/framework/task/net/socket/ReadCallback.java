/*
 * Reports the read task's outcome to the owning connection: finishing posts message 3 to its
 * handler, and any exception is logged, then handed to handleError.
 */
package com.igexin.base.framework.task.net.socket;

import com.igexin.base.framework.log.Logger;
import com.igexin.base.framework.task.Task;
import com.igexin.base.framework.task.net.socket.listener.ReadListener;
import com.igexin.push.connection.ConnectionMonitor;

class ReadCallback implements ReadListener {

  final SocketConnection owner;

  ReadCallback(SocketConnection connection) {
    this.owner = connection;
  }

  @Override
  public void onFinished(Task t) {
    this.owner.handler.sendEmptyMessage(3);
  }

  @Override
  public void onException(Exception ex) {
    Logger.log(SocketConnection.TAG + "|r ex = " + ex.toString());
    // Only an exception whose message is exactly "end of stream" also notifies ConnectionMonitor,
    // and it does so before handleError.
    if (ex.getMessage() != null && ex.getMessage().equals("end of stream")) {
      ConnectionMonitor.getInstance().onStreamEnded();
    }

    owner.handleError();
  }

}
