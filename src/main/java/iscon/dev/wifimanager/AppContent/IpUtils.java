package iscon.dev.wifimanager.AppContent;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class IpUtils
{
	public static String intToIp(int paramInt)
	{
		String str = "";
		for (int i = 0; i < 4; i++)
			str = str + (paramInt >> i * 8 & 0xFF) + ".";
		// Drops the trailing dot.
		return str.substring(0, str.length() - 1);
	}

	public static String longToIp(long paramLong)
	{
		String str = "";
		for (int i = 3; i > -1; i--)
			str = str + (paramLong >> i * 8 & 0xFF) + ".";
		return str.substring(0, str.length() - 1);
	}

	protected static long ipToLong(String paramString)
			throws Exception
	{
		if (paramString == null)
			throw new Exception("IP address can not be null");
		String[] arrayOfString = paramString.split("\\.");
		// Expects four dot-separated decimal parts. Fewer parts throw
		// ArrayIndexOutOfBoundsException and non-numeric parts throw NumberFormatException.
		return 16777216L * Integer.parseInt(arrayOfString[0]) + 65536 * Integer.parseInt(arrayOfString[1]) + 256 * Integer.parseInt(arrayOfString[2]) + Integer.parseInt(arrayOfString[3]);
	}

	public static int netmaskToPrefix(String paramString)
	{
		double d = -2.0D;
		for (String str : paramString.split("\\."))
			d += 256.0D - Double.parseDouble(str);
		return 32 - (int)(Math.log(d) / Math.log(2.0D));
	}

	public static String prefixToNetmask(int paramInt)
	{
		// Example: prefix 24 gives -1 << 8 = 0xFFFFFF00, i.e. 255.255.255.0.
		int i = -1 << 32 - paramInt;
		try
		{
			return InetAddress.getByAddress(new byte[] { (byte)(i >>> 24), (byte)(i >> 16 & 0xFF), (byte)(i >> 8 & 0xFF), (byte)(i & 0xFF) }).getHostAddress();
		}
		catch (UnknownHostException localUnknownHostException)
		{
			if (AppFlags.debug)
				localUnknownHostException.printStackTrace();
		}
		return "0.0.0.0";
	}
}
