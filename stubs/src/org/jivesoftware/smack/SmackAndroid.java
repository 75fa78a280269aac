// Stands in for aSmack's SmackAndroid. On the JVM stock Smack 3.2.1 loads its providers itself; only the debugger
// needs a choice: stock Smack would open a Swing window (LiteDebugger), aSmack logs, so the console one is taken.
package org.jivesoftware.smack;

import android.content.Context;

import org.jivesoftware.smack.debugger.ConsoleDebugger;

public class SmackAndroid {
  private SmackAndroid() {
  }

  public static SmackAndroid init(Context context) {
    System.setProperty("smack.debuggerClass", ConsoleDebugger.class.getName());
    return new SmackAndroid();
  }
}
