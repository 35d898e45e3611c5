/*
 * Keeps the running Application in a static field from onCreate on, so getInstance returns it;
 * before that it returns null.
 */
package iscon.dev.wifimanager.AppContent.WiFiInfoAnalysis;

import android.app.Application;

public class MyApplication extends Application
{
  private static MyApplication instance = null;

  public void onCreate()
  {
    super.onCreate();
    instance = this;
  }

  public static MyApplication getInstance()
  {
    return instance;
  }

  public void release()
  {
  }
}
