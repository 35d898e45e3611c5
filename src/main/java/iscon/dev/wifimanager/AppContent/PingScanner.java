/*
 * Pings every address of a SubnetRange from a pool of 40 threads and reports each result to one
 * ScanListener. scanRange queues one PingTask per address, each calling checkHost with a 2500 ms
 * timeout, then blocks until the pool finishes or an hour passes. Listener calls arrive on pool
 * threads, several at once.
 */
package iscon.dev.wifimanager.AppContent;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class PingScanner
{
	public ExecutorService executor;
	private ScanListener listener;
	/**
	 * Kept as a field, so a new scan starts in the direction the previous one ended on; 2 means
	 * upward, 1 downward.
	 */
	private int nextDirection = 2;

	public PingScanner(ScanListener listener)
	{
		this.listener = listener;
	}

	private void pingHost(long address)
	{
		if (!this.executor.isShutdown())
			this.executor.execute(new PingScanner.PingTask(IpUtils.longToIp(address), listener));
	}

	public void scanRange(SubnetRange range)
	{
		long lower = range.getAddress();
		long network = range.getNetworkAddress();
		long broadcast = range.getBroadcastAddress();
		this.executor = Executors.newFixedThreadPool(40);
		// An own address outside the range falls back to a plain sweep from the first to the last
		// address.
		if ((lower > broadcast) || (lower < network))
		{
			for (long address = network; address <= broadcast; address += 1)
				pingHost(address);
		}
		else
		{
			// Start at the own address and alternate downwards and upwards from it
			pingHost(network);
			int hostCount = range.getHostCount();
			long upper = lower + 1L;
			// With range .1 to .254 and own address .10 the order is .1, .11, .10, .12, .9, .13
			// and so on; once the lower side reaches the range start, only upward pings remain.
			for (int i = 0; i < hostCount - 1; i++)
			{
				if (lower <= network)
					this.nextDirection = 2;
				else if (upper > broadcast)
					this.nextDirection = 1;
				if (this.nextDirection == 1)
				{
					pingHost(lower);
					lower -= 1;
					this.nextDirection = 2;
				}
				else if (this.nextDirection == 2)
				{
					pingHost(upper);
					upper += 1;
					this.nextDirection = 1;
				}
			}
		}

		this.executor.shutdown();
		try
		{
			if (!this.executor.awaitTermination(3600L, TimeUnit.SECONDS))
				this.executor.shutdownNow();
		}
		catch (InterruptedException e)
		{
			this.executor.shutdownNow();
			Thread.currentThread().interrupt();
		}
	}

	public void checkHost(String host, int timeout)
	{
		try
		{
			InetAddress inetAddress = InetAddress.getByName(host);
			if (inetAddress.isReachable(timeout))
			{
				this.listener.onHostReachable(host);
			}
		}
		catch (UnknownHostException e)
		{
			if (AppFlags.debug)
				e.printStackTrace();
		}
		catch (IOException e)
		{
			if (AppFlags.debug)
				e.printStackTrace();
		}
		// Sent for every host, reachable or not, also after a lookup or I/O failure.
		this.listener.onHostChecked(host);
	}

	private class PingTask implements Runnable
	{
		private String host;

		PingTask(String host, ScanListener listener)
		{
			this.host = host;
		}

		public void run()
		{
			PingScanner.this.checkHost(this.host, 2500);
		}
	}
}
