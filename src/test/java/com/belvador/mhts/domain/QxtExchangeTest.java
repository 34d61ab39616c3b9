package com.belvador.mhts.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.belvador.mhts.TestSupport;
import com.belvador.mhts.application.FisApp;
import com.belvador.mhts.common.ActivityManager;
import com.belvador.mhts.constant.TransConf;
import com.belvador.mhts.exception.ApplicationException;
import com.belvador.mhts.paramatable.AlarmMesgResp;
import com.belvador.mhts.paramatable.AlarmParam;
import com.belvador.mhts.paramatable.FireParam;
import com.belvador.mhts.paramatable.FireSubmitParam;
import com.belvador.mhts.paramatable.LoginParam;
import com.belvador.mhts.paramatable.RespondParam;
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

	private String confirmState(String fireUuid) throws ApplicationException {
		AlarmParam param = new AlarmParam();
		param.setFire_uuid(fireUuid);
		param.setAtype("21");
		return exchange.alarmMessageConfirm(TransConf.TRANS_ALARM_MESSAGE_CONFIRM.path, param, 1).getData()[0].getType();
	}

	@Test
	public void fireConfirmationIsRecordedAndReadBack() throws Exception {
		TestSupport.login("zhangsan", "123456");
		assertEquals("01", confirmState("fire-001"));
		assertEquals("03", confirmState("fire-999"));

		FireSubmitParam submit = new FireSubmitParam();
		submit.setUuid("fire-001");
		submit.setSubtype("03");
		submit.setPersonname("张三");
		submit.setLatitude(30.25);
		submit.setLongitude(120.5);
		Resp<RespondParam> sent = exchange.SubFireInfo(TransConf.TRANS_SUB_CONFIRM_FIRE_ALARM.path, submit, 1);
		assertEquals("1", sent.getData().getIssuccess());

		FireParam query = new FireParam();
		query.setFire_uuid("fire-001");
		AlarmMesgResp rec = exchange.alarmMessageHasConfirmd(TransConf.TRANS_ALARM_MESSAGE_HAS_CONFIRMED.path, query, 1).getData()[0];
		assertEquals("1", rec.getHasconfirmed());
		assertEquals("张三", rec.getFaudit_name());
		assertEquals("30.25", rec.getLatitude());
		assertEquals("120.5", rec.getLongitude());
		assertEquals("02", confirmState("fire-001"));
	}

	@Test
	public void unreachableServerThrowsApplicationException() {
		server.stop();
		LoginParam param = new LoginParam();
		param.setLogin_name("zhangsan");
		param.setLogin_pwd("123456");
		try {
			exchange.Logins(TransConf.TRANS_LOGIN.path, param, 1);
			fail("no exception");
		} catch (ApplicationException expected) {
		}
	}
}
