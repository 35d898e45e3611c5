package iscon.dev.wifimanager.AppContent;

public class SubnetRange
{
	private long address;
	private long broadcastAddress;
	private long networkAddress;
	private int prefixLength;

	public SubnetRange(String ip, String netmask)
			throws Exception
	{
		this.address = IpUtils.ipToLong(ip);
		this.prefixLength = IpUtils.netmaskToPrefix(netmask);
		computeRange(this.prefixLength);
	}

	private void computeRange(int prefix)
	{
		int hostBits = 32 - prefix;
		// /31 and /32 keep every address; /32 gives a single host equal to the address.
		if (prefix >= 31)
		{
			this.networkAddress = (this.address >> hostBits << hostBits);
			this.broadcastAddress = (this.networkAddress | (1 << hostBits) - 1);
		}
		else
		{
			// Exclude the network and broadcast addresses themselves
			this.networkAddress = ((this.address >> hostBits << hostBits) + 1L);
			this.broadcastAddress = (this.networkAddress | (1 << hostBits) - 1);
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
		return (int)(1L + (this.broadcastAddress - this.networkAddress));
	}
}
