/*
 * Shows toasts, copies text to the clipboard and sorts dotted addresses. copyToClipboard keeps the
 * manager and the clip in static fields and confirms with a short toast.
 */
package iscon.dev.wifimanager.AppContent;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@SuppressLint("WrongConstant")
public class UiUtils
{
	public static ClipData lastClip;
	public static ClipboardManager clipboardManager;

	public static void showShortToast(Context paramContext, String paramString)
	{
		showToast(paramContext, paramString, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context paramContext, String paramString, int paramInt)
	{
		Toast.makeText(paramContext, paramString, paramInt).show();
	}

	public static void copyToClipboard(Context paramContext, String paramString)
	{
		clipboardManager = (ClipboardManager)paramContext.getSystemService(Context.CLIPBOARD_SERVICE);
		lastClip = ClipData.newPlainText("copy", paramString);
		clipboardManager.setPrimaryClip(lastClip);
		showShortToast(paramContext, "Copy Message...");
	}

	public static void sortByLastOctet(ArrayList<String> paramArrayList)
	{
		Collections.sort(paramArrayList, new Comparator<String>()
		{
			public int compare(String paramAnonymousString1, String paramAnonymousString2)
			{
				// The difference is mapped to -1, 0 or 1; equal tails keep their list order since
				// Collections.sort is stable.
				long l = Integer.parseInt(paramAnonymousString1.substring(1 + paramAnonymousString1.lastIndexOf("."), paramAnonymousString1.length())) - Integer.parseInt(paramAnonymousString2.substring(1 + paramAnonymousString2.lastIndexOf("."), paramAnonymousString2.length()));
				if (l > 0L)
					return 1;
				if (l == 0L)
					return 0;
				return -1;
			}
		});
	}
}
