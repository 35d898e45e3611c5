package iscon.dev.wifimanager.AppContent;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Checks every host of a subnet range for reachability on a 40-thread pool. scanRange blocks until
 * all checks finish or an hour passes, and results arrive through the listener on pool threads.
 */
public class PingScanner
{
	public ExecutorService executor;
	private ScanListener listener;
	private int nextDirection = 2;

	public PingScanner(ScanListener paramScanListener)
	{
		this.listener = paramScanListener;
	}

	private void pingHost(long paramLong)
	{
		if (!this.executor.isShutdown())
			this.executor.execute(new PingScanner.PingTask(IpUtils.longToIp(paramLong), listener));
	}

	public void scanRange(SubnetRange paramSubnetRange)
	{
		long l1 = paramSubnetRange.getAddress();
		long l2 = paramSubnetRange.getNetworkAddress();
		long l3 = paramSubnetRange.getBroadcastAddress();
		// A new pool is created on each call and replaces the field, so each scan has its own pool
		// that is shut down at the end.
		this.executor = Executors.newFixedThreadPool(40);
		// If the own address lies outside network..broadcast, the range is swept in plain
		// ascending order.
		if ((l1 > l3) || (l1 < l2))
		{
			for (long l4 = l2; l4 <= l3; l4 += 1)
				pingHost(l4);
		}
		else
		{
			// Start at the own address and alternate downwards and upwards from it
			pingHost(l2);
			// The loop runs hostCount-1 times. The downward side stops at the network address and
			// the upward side stops past the broadcast address; after either stops, only the other
			// side is used. Example: own .10 in .1-.254 gives .1, .11, .10, .12, .9, ...
			int j = paramSubnetRange.getHostCount();
			long upper = l1 + 1L;
			for (int i = 0; i < j - 1; i++)
			{
				if (l1 <= l2)
					this.nextDirection = 2;
				else if (upper > l3)
					this.nextDirection = 1;
				int k = this.nextDirection;
				if (k == 1)
				{
					pingHost(l1);
					l1 -= 1;
					this.nextDirection = 2;
				}
				else if (k == 2)
				{
					pingHost(upper);
					upper += 1;
					this.nextDirection = 1;
				}
			}
		}

		// shutdown accepts no new tasks but lets queued ones run. After 3600 s, shutdownNow
		// interrupts whatever remains.
		this.executor.shutdown();
		try
		{
			if (!this.executor.awaitTermination(3600L, TimeUnit.SECONDS))
				this.executor.shutdownNow();
		}
		catch (InterruptedException localInterruptedException)
		{
			this.executor.shutdownNow();
			// Restores the interrupt flag so the caller can still see the interruption.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * onHostReachable fires only on success. onHostChecked fires after success, an unresolvable
	 * name, or an IOException alike.
	 */
	public void checkHost(String paramString, int paramInt)
	{
		try
		{
			InetAddress localInetAddress = InetAddress.getByName(paramString);
			// The timeout is in milliseconds.
			if (localInetAddress.isReachable(paramInt))
			{
				this.listener.onHostReachable(paramString);
			}
		}
		catch (UnknownHostException localUnknownHostException)
		{
			if (AppFlags.debug)
				localUnknownHostException.printStackTrace();
		}
		catch (IOException localIOException)
		{
			if (AppFlags.debug)
				localIOException.printStackTrace();
		}
		this.listener.onHostChecked(paramString);
	}

	/**
	 * The listener argument is ignored; callbacks go through the outer scanner's listener.
	 */
	private class PingTask implements Runnable
	{
		private String host;

		PingTask(String paramString, ScanListener arg3)
		{
			this.host = paramString;
		}

		public void run()
		{
			PingScanner.this.checkHost(this.host, 2500);
		}
	}
}
