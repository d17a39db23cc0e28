/*
 * Base for scheduled tasks: it adds a payload, listener, name and callback on top of
 * ScheduledTask, and clears all four on dispose.
 */
package com.igexin.base.framework.task;

import com.igexin.base.framework.scheduler.ScheduledTask;

public abstract class Task extends ScheduledTask {

  public Object payload;
  public TaskListener listener;
  public String name;
  public TaskCallback callback;

  public Task(String name, TaskCallback callback) {
    this(0, name, callback);
  }

  public Task(int id, String name, TaskCallback callback) {
    super(id);
    if (name != null) {
      // A null name stays null; otherwise the constructor stores only the result of passing it
      // through TextCodec.encode twice.
      this.name = this.encode(name);
    }

    this.callback = callback;
  }

  private String encode(String str) {
    return TextCodec.encode(TextCodec.encode(str));
  }

  @Override
  public void dispose() {
    // The callback is deactivated before its reference is dropped, and ScheduledTask disposes
    // itself last.
    if (this.callback != null) {
      this.callback.setActive(false);
    }

    this.callback = null;
    this.listener = null;
    this.payload = null;
    this.name = null;
    super.dispose();
  }
}
