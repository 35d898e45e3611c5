/*
 * Finds the app's entry screens through the package manager, limited to its own package, then
 * builds each one under Robolectric and collects the texts its window shows. visibleTexts walks
 * the view tree from the decor view, and the test prints those texts under each activity's name.
 * Every screen must show at least one text, and there must be exactly two entry activities, named
 * StartPage and Activity_Home.
 */
package iscon.dev.wifimanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a launcher does: every MAIN/LAUNCHER activity that the manifest declares, and
 * prints the texts each screen shows. The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {

    /**
     * Walks the tree in pre-order, so a view's own text comes before its children's. An INVISIBLE
     * or GONE view drops its whole subtree. For example, a visible layout holding TextView "A" and
     * a GONE layout holding "B" yields [A].
     */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Buttons and EditTexts extend TextView, so their labels and contents count too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void launcherStartsEachEntryScreen() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        List<String> names = new ArrayList<>();
        for (ResolveInfo entry : entries) {
            Intent intent = new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
            // Throws, and so fails the test, if the declared class cannot be loaded or is not an
            // Activity.
            Class<? extends Activity> type = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
            // setup() runs create, start and resume and then makes the activity visible, so the
            // inflated layout is attached to the decor view by the time it is read.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            List<String> texts = visibleTexts(activity.getWindow().getDecorView());
            System.out.println("== " + entry.activityInfo.name + " ==");
            for (String text : texts) {
                System.out.println("  " + text);
            }
            assertFalse(texts.isEmpty());
            names.add(type.getSimpleName());
        }
        assertEquals(2, names.size());
        assertTrue(names.contains("StartPage") && names.contains("Activity_Home"));
    }
}
