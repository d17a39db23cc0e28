/*
 * Turns socket connect events into messages on the owning connection's handler. It posts what 1
 * while connecting, 2 with the socket as obj once connected, and 3 when the task finishes.
 * Exceptions are logged and then passed to the owner's handleError.
 */
package com.igexin.base.framework.task.net.socket;

import android.os.Message;

import com.igexin.base.framework.log.Logger;
import com.igexin.base.framework.task.Task;
import com.igexin.base.framework.task.net.socket.listener.ConnectListener;

import java.net.Socket;

class ConnectCallback implements ConnectListener {

  final SocketConnection owner;

  ConnectCallback(SocketConnection connection) {
    this.owner = connection;
  }

  @Override
  public void onConnecting(String ip) {
    this.owner.handler.sendEmptyMessage(1);
  }


  @Override
  public void onConnected(Socket s) {

    // socket回调
    Message message = Message.obtain();
    message.obj = s;
    message.what = 2;
    owner.handler.sendMessage(message);
  }

  @Override
  public void onFinished(Task task) {
    this.owner.handler.sendEmptyMessage(3);
  }

  @Override
  public void onException(Exception ex) {
    Logger.log(SocketConnection.TAG + "|c ex = " + ex.toString());
    this.owner.handleError();
  }
}
