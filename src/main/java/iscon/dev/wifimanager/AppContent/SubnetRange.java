package iscon.dev.wifimanager.AppContent;

/**
 * Addresses are unsigned 32-bit values held in longs.
 */
public class SubnetRange
{
	private long address;
	private long broadcastAddress;
	private long networkAddress;
	private int prefixLength;

	public SubnetRange(String paramString1, String paramString2)
			throws Exception
	{
		this.address = IpUtils.ipToLong(paramString1);
		this.prefixLength = IpUtils.netmaskToPrefix(paramString2);
		computeRange(this.prefixLength);
	}

	private void computeRange(int paramInt)
	{
		int i = 32 - paramInt;
		if (paramInt >= 31)
		{
			this.networkAddress = (this.address >> i << i);
			this.broadcastAddress = (this.networkAddress | (1 << i) - 1);
		}
		else
		{
			// Exclude the network and broadcast addresses themselves
			this.networkAddress = ((this.address >> i << i) + 1L);
			this.broadcastAddress = (this.networkAddress | (1 << i) - 1);
			this.broadcastAddress -= 1;
		}
	}

	public long getAddress()
	{
		return this.address;
	}

	public long getBroadcastAddress()
	{
		return this.broadcastAddress;
	}

	public long getNetworkAddress()
	{
		return this.networkAddress;
	}

	public int getHostCount()
	{
		// Inclusive count of network..broadcast.
		return (int)(1L + (this.broadcastAddress - this.networkAddress));
	}
}
