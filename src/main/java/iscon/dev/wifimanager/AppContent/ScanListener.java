/*
 * Callbacks of a host scan: one per reachable host, one per checked host.
 */
package iscon.dev.wifimanager.AppContent;

public abstract interface ScanListener
{
  public abstract void onHostReachable(String paramString);

  public abstract void onHostChecked(String paramString);
}
