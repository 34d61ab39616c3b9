package com.belvador.mhts.activity.basic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.os.Looper;

import com.belvador.mhts.TestSupport;
import com.belvador.mhts.activity.guid.GuidHomeAcitvity;
import com.belvador.mhts.activity.home.MaintenanceFragmentActivity;
import com.belvador.mhts.common.ActivityManager;
import com.belvador.mhts.server.BackendServer;
import com.belvador.mhts.util.SharedConfiger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
	@Test
	public void logoutBroadcastClearsTheSessionAndOpensTheSplash() throws Exception {
		BackendServer server = TestSupport.startBackend();
		try {
			Application app = TestSupport.app();
			TestSupport.login("zhangsan", "123456");
			String host = SharedConfiger.getString(app, "HostUrl");
			MaintenanceFragmentActivity home = TestSupport.launch(MaintenanceFragmentActivity.class, new Intent());
			// only holders of the app's own signature permission reach the logout receiver
			String permission = "com.belvador.mhts.permission.LOGOUT";
			for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
				if (w.intentFilter.hasAction("MHSafe_LoginOutReceiver")) {
					assertEquals(permission, w.broadcastPermission);
				}
			}
			assertEquals(PermissionInfo.PROTECTION_SIGNATURE, app.getPackageManager().getPermissionInfo(permission, 0).protectionLevel);
			app.sendBroadcast(new Intent("MHSafe_LoginOutReceiver"));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(GuidHomeAcitvity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
			assertTrue(home.isFinishing());
			assertTrue(ActivityManager.getActivities().isEmpty());
			assertFalse(SharedConfiger.getBoolean(app, "isSave"));
			assertEquals("", SharedConfiger.getString(app, "ftoken"));
			assertEquals("", SharedConfiger.getString(app, "person_uuid"));
			assertEquals(host, SharedConfiger.getString(app, "HostUrl"));
		} finally {
			ActivityManager.finishAll();
			server.stop();
		}
	}
}
