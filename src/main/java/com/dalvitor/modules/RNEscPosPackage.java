/*
 * Gives React Native exactly one native module, RNEscPosModule, built on the context it is passed,
 * and no view managers; MainApplication lists this package in its host.
 */
package com.dalvitor.modules;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers the RNEscPos module with React Native; it has no views.
 */
public class RNEscPosPackage implements ReactPackage
{
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext)
    {
        // Each call makes a new module instance.
        return Collections.<NativeModule>singletonList(new RNEscPosModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext)
    {
        return Collections.emptyList();
    }
}
