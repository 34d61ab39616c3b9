/*
 * Checks that QxtExchange, taken from the application object, reports an unreachable server as an
 * ApplicationException: setUp starts the test backend and the test stops it again before sending a
 * login request.
 */
package com.belvador.mhts.domain;

import static org.junit.Assert.fail;

import com.belvador.mhts.TestSupport;
import com.belvador.mhts.application.FisApp;
import com.belvador.mhts.common.ActivityManager;
import com.belvador.mhts.constant.TransConf;
import com.belvador.mhts.exception.ApplicationException;
import com.belvador.mhts.paramatable.LoginParam;
import com.belvador.mhts.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QxtExchangeTest {
	private BackendServer server;
	private QxtExchange exchange;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startBackend();
		exchange = ((FisApp) TestSupport.app()).qxtExchange;
	}

	@After
	public void tearDown() {
		ActivityManager.finishAll();
		server.stop();
	}

	@Test
	public void unreachableServerThrowsApplicationException() {
		server.stop();
		LoginParam param = new LoginParam();
		param.setLogin_name("zhangsan");
		param.setLogin_pwd("123456");
		try {
			exchange.Logins(TransConf.TRANS_LOGIN.path, param, 1);
			// Reached only if Logins returns normally; the empty catch below is the passing path.
			fail("no exception");
		} catch (ApplicationException expected) {
		}
	}
}
