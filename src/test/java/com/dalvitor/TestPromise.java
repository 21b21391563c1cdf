/*
 * Stands in for React Native's Promise in JVM tests: every reject overload funnels into the
 * four-argument one, which records code and message, while resolve records the value.
 */
package com.dalvitor;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

/** Records what a module settles its promise with (PromiseImpl needs native code). */
public class TestPromise implements Promise {
  public Object value;
  /**
   * Stays null after resolve, so callers treat a null code as success; rejects without a code also
   * leave it null.
   */
  public String code;
  public String message;

  @Override public void resolve(Object value) { this.value = value; }
  /**
   * Only code and message are kept; the throwable and map are dropped, and a later call overwrites
   * earlier ones.
   */
  @Override public void reject(String code, String message, Throwable e, WritableMap map) { this.code = code; this.message = message; }
  @Override public void reject(String code, String message) { reject(code, message, null, null); }
  /**
   * Overloads taking a throwable use its getMessage as the message.
   */
  @Override public void reject(String code, Throwable e) { reject(code, e.getMessage(), e, null); }
  @Override public void reject(String code, String message, Throwable e) { reject(code, message, e, null); }
  @Override public void reject(Throwable e) { reject(null, e.getMessage(), e, null); }
  @Override public void reject(Throwable e, WritableMap map) { reject(null, e.getMessage(), e, map); }
  @Override public void reject(String code, WritableMap map) { reject(code, null, null, map); }
  @Override public void reject(String code, Throwable e, WritableMap map) { reject(code, e.getMessage(), e, map); }
  @Override public void reject(String code, String message, WritableMap map) { reject(code, message, null, map); }
  @Override public void reject(String message) { reject(null, message, null, null); }
}
