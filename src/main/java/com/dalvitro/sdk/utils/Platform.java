package com.dalvitro.sdk.utils;

/**
 * The runtime the SDK runs on: Android (a device, or Robolectric's sandbox) or a desktop JVM with
 * Swing.
 */
public abstract class Platform {

	/**
	 * The platform is found once, when the class loads, and never changes afterwards.
	 */
	private static final Platform PLATFORM = findPlatform();

	public static Platform get() {
		return PLATFORM;
	}

	/**
	 * android.os.Build loads only where Android's framework runs; on a desktop JVM it is missing,
	 * or present without its native side, and fails to load.
	 */
	private static Platform findPlatform() {
		try {
			// Catching Throwable, not just Exception, also covers NoClassDefFoundError and
			// UnsatisfiedLinkError. A null FINGERPRINT also counts as desktop.
			if (Class.forName("android.os.Build").getField("FINGERPRINT").get(null) != null) {
				return new Android();
			}
		} catch (Throwable e) {
			// not Android
		}
		return new JavaSwing();
	}

	public static class Android extends Platform {
	}

	public static class JavaSwing extends Platform {
	}
}
