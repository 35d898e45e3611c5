/*
 * Converts IPv4 addresses between dotted strings, packed numbers and prefix lengths. intToIp reads
 * the lowest byte first, while longToIp and ipToLong put the first octet in the highest byte,
 * which is the form SubnetRange and PingScanner use.
 */
package iscon.dev.wifimanager.AppContent;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class IpUtils
{
	public static String intToIp(int ip)
	{
		String text = "";
		for (int i = 0; i < 4; i++)
			text = text + (ip >> i * 8 & 0xFF) + ".";
		return text.substring(0, text.length() - 1);
	}

	public static String longToIp(long ip)
	{
		String text = "";
		for (int i = 3; i > -1; i--)
			text = text + (ip >> i * 8 & 0xFF) + ".";
		return text.substring(0, text.length() - 1);
	}

	protected static long ipToLong(String ip)
			throws Exception
	{
		if (ip == null)
			throw new Exception("IP address can not be null");
		String[] parts = ip.split("\\.");
		return 16777216L * Integer.parseInt(parts[0]) + 65536 * Integer.parseInt(parts[1]) + 256 * Integer.parseInt(parts[2]) + Integer.parseInt(parts[3]);
	}

	public static int netmaskToPrefix(String netmask)
	{
		double sum = -2.0D;
		for (String part : netmask.split("\\."))
			sum += 256.0D - Double.parseDouble(part);
		return 32 - (int)(Math.log(sum) / Math.log(2.0D));
	}

	public static String prefixToNetmask(int prefix)
	{
		// Prefix 24 shifts -1 left by 8, leaving 0xFFFFFF00, which the bytes below turn into
		// 255.255.255.0.
		int mask = -1 << 32 - prefix;
		try
		{
			return InetAddress.getByAddress(new byte[] { (byte)(mask >>> 24), (byte)(mask >> 16 & 0xFF), (byte)(mask >> 8 & 0xFF), (byte)(mask & 0xFF) }).getHostAddress();
		}
		catch (UnknownHostException e)
		{
			if (AppFlags.debug)
				e.printStackTrace();
		}
		return "0.0.0.0";
	}
}
