/*
 * Checks that the app wires up its React Native pieces under Robolectric, with the application
 * built lazily. nativeModule plays React Native's registry: it takes the app's host, calls its
 * getPackages by reflection, asks each non-Turbo package for its modules and returns the first
 * whose getName matches. The test uses it to find the RNEscPos module, then checks the application
 * class and its theme, and reads the delegate of a fresh MainActivity for the component name. The
 * other tests reuse nativeModule to reach the module.
 */
package com.dalvitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalvitor.modules.RNEscPosModule;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MainApplicationTest {

  /** Does React Native's part: the named module from the packages of the app's host. */
  @SuppressWarnings("unchecked")
  public static NativeModule nativeModule(String name) throws Exception {
    // MainApplication.onCreate calls SoLoader.init, which needs a native library directory.
    SoLoader.setInTestMode();
    Application app = RuntimeEnvironment.getApplication();
    ReactNativeHost host = ((ReactApplication) app).getReactNativeHost();
    // getPackages is not public on ReactNativeHost, so it is reached by reflection with
    // setAccessible.
    Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
    getPackages.setAccessible(true);
    ReactApplicationContext context = new ReactApplicationContext(app);
    for (ReactPackage reactPackage : (List<ReactPackage>) getPackages.invoke(host)) {
      // Core modules are TurboModules, built lazily by React Native's native side.
      if (!(reactPackage instanceof TurboReactPackage)) {
        for (NativeModule module : reactPackage.createNativeModules(context)) {
          if (name.equals(module.getName())) {
            return module;
          }
        }
      }
    }
    // Null when no package offers the name, so an instanceof check on the result fails rather than
    // throwing.
    return null;
  }

  @Test
  public void appRegistersModuleAndNamesItsComponent() throws Exception {
    assertTrue(nativeModule("RNEscPos") instanceof RNEscPosModule);
    Application app = RuntimeEnvironment.getApplication();
    assertTrue(app instanceof MainApplication);
    // AppCompatActivity refuses a theme that is not AppCompat's.
    assertEquals("com.dalvitor:style/Theme.AppCompat.DayNight.NoActionBar",
        app.getResources().getResourceName(app.getApplicationInfo().theme));

    Field delegate = ReactActivity.class.getDeclaredField("mDelegate");
    delegate.setAccessible(true);
    // The test expects mDelegate to be set once MainActivity is constructed, before any lifecycle
    // call; the field is private to ReactActivity, hence reflection.
    ReactActivityDelegate created = (ReactActivityDelegate) delegate.get(new MainActivity());
    assertEquals("dalvitor", created.getMainComponentName());
  }
}
