/*
 * Robolectric tests that the app's generated resource ids and manifest entries resolve correctly.
 * The first test walks every nested class of R by reflection, checks that each id maps back to its
 * kind and name, and then loads the resource in a way suited to its kind. The second test checks
 * that the manifest's label, icon and theme match R.
 */
package shop.jwala.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
  @Test
  public void everyIdInRLoadsAsTheResourceOfItsKindAndName() throws Exception {
    Resources res = RuntimeEnvironment.getApplication().getResources();
    int count = 0;
    for (Class<?> kind : R.class.getDeclaredClasses()) {
      for (Field field : kind.getDeclaredFields()) {
        // Fields of R's nested classes are static, so the receiver passed here is null.
        int id = field.getInt(null);
        String what = kind.getSimpleName() + "/" + field.getName();
        assertEquals(what, kind.getSimpleName(), res.getResourceTypeName(id));
        assertEquals(what, field.getName(), res.getResourceEntryName(id));
        switch (kind.getSimpleName()) {
          case "color":
            // There is no assertion here; the check passes as long as the lookup does not throw.
            res.getColor(id, null);
            break;
          case "drawable":
          case "mipmap":
            assertNotNull(what, res.getDrawable(id, null));
            break;
          case "integer":
            res.getInteger(id);
            break;
          case "raw":
            res.openRawResource(id).close();
            break;
          case "string":
            assertNotNull(what, res.getString(id));
            break;
          case "style":
            // Applies the style to a fresh theme and reads colorPrimary from it, which checks that
            // the style resolves to the app's own colorPrimary color.
            Resources.Theme theme = res.newTheme();
            theme.applyStyle(id, true);
            TypedArray primary = theme.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary});
            assertEquals(what, res.getColor(R.color.colorPrimary, null), primary.getColor(0, 0));
            primary.recycle();
            break;
          // Any resource kind without a case fails the test, so adding a new kind requires a new
          // case.
          default:
            fail("unexpected kind " + what);
        }
        count++;
      }
    }
    // This is the total field count across all kinds, so adding or removing any resource means
    // updating 51.
    assertEquals(51, count);
  }

  @Test
  public void appStartsWithTheManifestsLabelIconAndTheme() {
    Application app = RuntimeEnvironment.getApplication();
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("shop.jwala.express", app.getPackageName());
    assertEquals(app.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }
}
