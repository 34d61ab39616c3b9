package com.belvador.mhts.activity.login;

import static org.junit.Assert.*;

import android.content.Intent;
import com.belvador.mhts.TestSupport;
import com.belvador.mhts.activity.serviceagencies.ChangeProjectActivity;
import com.belvador.mhts.server.BackendServer;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void savedLoginOpensProjectChoice() throws Exception {
		BackendServer s = TestSupport.startBackend();
		try {
			Intent next = TestSupport.login("zhangsan", "123456");
			assertEquals(ChangeProjectActivity.class.getName(), next.getComponent().getClassName());
		} finally {
			s.stop();
		}
	}
}
