/*
 * Starts the React Native side of the Android app. The Application holds one host that names the
 * JS entry module, the packages of native modules, and the debug, new-architecture and Hermes
 * switches taken from BuildConfig. onCreate loads the native-library loader first and then, only
 * for new-architecture builds, the default entry point.
 */
package com.dalvitor;

import android.app.Application;

import com.dalvitor.modules.RNEscPosPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

  /**
   * Built once, with the Application as its context, and returned by every getReactNativeHost
   * call, so all screens share one host.
   */
  private final ReactNativeHost mReactNativeHost =
      new DefaultReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
          return BuildConfig.DEBUG;
        }

        @Override
        protected List<ReactPackage> getPackages() {
          // The core modules, then the app's own RNEscPos module.
          return Arrays.asList(new MainReactPackage(), new RNEscPosPackage());
        }

        @Override
        protected String getJSMainModuleName() {
          // The JS bundle's entry file, index.js, is found by this name.
          return "index";
        }

        @Override
        protected boolean isNewArchEnabled() {
          return BuildConfig.IS_NEW_ARCHITECTURE_ENABLED;
        }

        @Override
        protected Boolean isHermesEnabled() {
          return BuildConfig.IS_HERMES_ENABLED;
        }
      };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Must come before the host loads any native library.
    SoLoader.init(this, /* native exopackage */ false);
    if (BuildConfig.IS_NEW_ARCHITECTURE_ENABLED) {
      // Sets the flags that MainActivity's delegate reads (getFabricEnabled).
      DefaultNewArchitectureEntryPoint.load();
    }
  }
}
