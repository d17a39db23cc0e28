/*
 * Scheduler that builds tasks through a pluggable factory and queues them. Each submit overload
 * fills in defaults and passes them to the twelve-argument one. That overload asks the factory for
 * a task, attaches an optional result handler, then copies scheduling settings onto the task and
 * schedules it. setCache must be called first, or every submit returns null. A lazily created
 * shared instance is the access point, and it also holds a byte array with its encoded form and
 * four counters that reset zeroes.
 */
package com.igexin.base.framework.task;

import com.igexin.base.codec.ByteCodec;
import com.igexin.base.framework.scheduler.TaskScheduler;
import com.igexin.base.framework.scheduler.support.ResultHandler;
import com.igexin.base.framework.scheduler.support.ScheduleCallback;
import com.igexin.base.framework.scheduler.support.TaskFactory;

import java.util.concurrent.TimeUnit;

public class TaskCache extends TaskScheduler {

  private byte[] rawBytes;
  private byte[] encodedBytes;

  public volatile long firstCounter;
  public volatile long secondCounter;
  public volatile long thirdCounter;
  public volatile long fourthCounter;

  TaskFactory<String, Integer, TaskCallback, Task> cache;

  static TaskCache instance;

  public static TaskCache getInstance() {
    if (instance == null) {
      instance = new TaskCache();
    }

    return instance;
  }

  public final void release() {
    shutdown();
  }

  /**
   * Needs getInstance to have run first, since it writes through instance directly.
   */
  public static void reset() {
    instance.firstCounter = 0L;
    instance.thirdCounter = 0L;
    instance.secondCounter = 0L;
    instance.fourthCounter = 0L;
  }

  public Task submit(String key, int id, TaskCallback callback, Object payload, boolean autoClear) {
    // Defaults are priority -1, delay -1 ms, flag 0, no target or schedule callback, and no result
    // handler.
    return this.submit(key, id, callback, payload, autoClear, -1, -1L, (byte) 0, null, null);
  }

  public Task submit(String key, int id, TaskCallback callback, Object payload, boolean autoClear, int priority, long offset, byte flag, Object target, ScheduleCallback scheduleCallback) {
    return this.submit(key, id, callback, payload, autoClear, priority, offset, flag, target, scheduleCallback, 0, null);
  }

  public Task submit(String key, int id, TaskCallback callback, Object payload, boolean autoClear, int priority, long offset, byte flag, Object target, ScheduleCallback scheduleCallback, int handlerId, ResultHandler resultHandler) {
    if (this.cache != null) {

      Task task = this.cache.create(key, id, callback);
      // A null or already-done task is not scheduled, and the caller gets null instead.
      if (task != null && !task.isDone()) {

        if (resultHandler != null) {
          task.setResultHandler(handlerId, resultHandler);
        }

        this.prepareAndSubmit(task, payload, autoClear, priority, offset, flag, target, scheduleCallback);
        return task;
      }
    }

    return null;
  }

  public Task submit(String key, int id, TaskCallback callback, Object payload, boolean autoClear, int handlerId, ResultHandler resultHandler) {
    return this.submit(key, id, callback, payload, autoClear, -1, -1L, (byte) 0, null, null, handlerId, resultHandler);
  }

  public void setCache(TaskFactory<String, Integer, TaskCallback, Task> factory) {
    this.cache = factory;
  }

  public void setBytes(byte[] byteArr) {
    this.rawBytes = byteArr;
    // getBytes returns this encoded copy, not the raw array; it is null until setBytes has been
    // called.
    this.encodedBytes = ByteCodec.encode(this.rawBytes);
    if (this.encodedBytes != null) {
    }
  }

  boolean prepareAndSubmit(Task task, Object payload, boolean autoClear, int priority, long offset, byte flag, Object target, ScheduleCallback cb) {
    task.payload = payload;
    // The offset is read as milliseconds; the submit overloads that omit it pass -1.
    task.setDelay(offset, TimeUnit.MILLISECONDS);
    task.priority = priority;
    task.setFlag(flag);
    task.target = target;
    task.setScheduleCallback(cb);
    return this.schedule(task, autoClear);
  }

  public byte[] getBytes() {
    return this.encodedBytes;
  }
}
