/*
 * Robolectric tests of the login screen NewPhoneLoginActivity against a local BackendServer. The
 * submit helper fills the name and password fields and taps the submit button. The tests cover
 * form checks, a server rejection and a full login that stores the profile, token, push tags and a
 * remembered name. They also cover a hidden address dialog on a fresh install, automatic login on
 * the next start, and name suggestions drawn from the G_BD_LoginName table. Values are read back
 * through SharedConfiger, the push library's tag preferences and the app's dbHelper.
 */
package com.belvador.mhts.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.belvador.mhts.R;
import com.belvador.mhts.TestSupport;
import com.belvador.mhts.activity.serviceagencies.ChangeProjectActivity;
import com.belvador.mhts.application.FisApp;
import com.belvador.mhts.common.ActivityManager;
import com.belvador.mhts.entity.G_BD_LoginName;
import com.belvador.mhts.server.BackendServer;
import com.belvador.mhts.util.ClickUtil;
import com.belvador.mhts.util.SharedConfiger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class NewPhoneLoginActivityTest {
	private BackendServer server;
	private Context app;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startBackend();
		app = TestSupport.app();
	}

	@After
	public void tearDown() {
		ActivityManager.finishAll();
		server.stop();
	}

	/**
	 * ClickUtil.clearTime runs before every tap because several tests tap the same submit button
	 * in quick succession.
	 */
	private void submit(NewPhoneLoginActivity login, String name, String pwd) {
		((TextView) login.findViewById(R.id.account_name)).setText(name);
		((TextView) login.findViewById(R.id.account_pwd)).setText(pwd);
		ClickUtil.clearTime();
		login.findViewById(R.id.login_btn_submit).performClick();
	}

	@Test
	public void incompleteFormShowsItsMessage() {
		NewPhoneLoginActivity login = Robolectric.buildActivity(NewPhoneLoginActivity.class).setup().get();
		submit(login, "", "123456");
		assertEquals("请输入正确的用户名!", ShadowToast.getTextOfLatestToast());
		submit(login, "zhangsan", "");
		assertEquals("请输入正确的密码!", ShadowToast.getTextOfLatestToast());
		submit(login, "zhangsan", "123456");
		assertEquals("请选择相应的省份!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wrongPasswordShowsServerMessage() {
		// A stored province lets the form pass its own checks, so the wrong password reaches the
		// server.
		SharedConfiger.saveString(app, "choose_province", "测试");
		submit(Robolectric.buildActivity(NewPhoneLoginActivity.class).setup().get(), "zhangsan", "000000");
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Dialog d = ShadowDialog.getLatestDialog();
				TextView text = d == null ? null : (TextView) d.findViewById(R.id.tv_dialog_notify_content);
				return text != null && "用户名或密码错误".equals(text.getText().toString());
			}
		});
		// A rejected login leaves the stored token empty.
		assertEquals("", SharedConfiger.getString(app, "ftoken"));
	}

	@Test
	public void rightLoginStoresProfileTagsPushAndOpensProjectChoice() throws Exception {
		// A fresh install: the address comes from the hidden dialog (corner labels 1, 4, 3, 2).
		String host = SharedConfiger.getString(app, "HostUrl");
		// Clearing HostUrl simulates a fresh install, and the saved value is entered again through
		// the dialog.
		SharedConfiger.saveString(app, "HostUrl", "");
		NewPhoneLoginActivity login = Robolectric.buildActivity(NewPhoneLoginActivity.class).setup().get();
		// The corner labels must be tapped in the order 1, 4, 3, 2 to open the address dialog.
		for (int id : new int[] { R.id.tv_one, R.id.tv_four, R.id.tv_three, R.id.tv_two }) {
			login.findViewById(id).performClick();
		}
		AlertDialog address = ShadowAlertDialog.getLatestAlertDialog();
		// light buttons on the dark dialog, the address dark on its light field
		assertEquals(Color.WHITE, ((TextView) address.findViewById(R.id.btn_yes)).getCurrentTextColor());
		// A red channel below 128 is taken as dark text on the light field.
		assertTrue(Color.red(((EditText) address.findViewById(R.id.ed_ceshi_address)).getCurrentTextColor()) < 128);
		((EditText) address.findViewById(R.id.ed_ceshi_address)).setText(host);
		address.findViewById(R.id.btn_yes).performClick();
		// After the address is confirmed, the province label shows the test province, so
		// confirming fills in the province the form requires.
		assertEquals("测试", ((TextView) login.findViewById(R.id.tv_choose_province)).getText().toString());

		submit(login, "zhangsan", "123456");
		assertEquals(ChangeProjectActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
		assertEquals("u-zhangsan", SharedConfiger.getString(app, "user_uuid"));
		assertEquals("prj-001", SharedConfiger.getString(app, "fproject_uuid"));
		assertTrue(SharedConfiger.getString(app, "ftoken").length() > 0);
		// Login sets two push tags, one for the role and one for the person uuid, replacing any
		// earlier set.
		assertEquals(new HashSet<String>(Arrays.asList("r-maint", "p-zhangsan")),
				app.getSharedPreferences("cn.jpush.android.api", Context.MODE_PRIVATE).getStringSet("tags", null));
		final FisApp fisApp = (FisApp) app;
		// The remembered-name row is written asynchronously, so the test polls until exactly one
		// row exists.
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return fisApp.dbHelper.queryForList("G_BD_LoginName", G_BD_LoginName.class).size() == 1;
			}
		});
		assertEquals("zhangsan", fisApp.dbHelper.queryForList("G_BD_LoginName", G_BD_LoginName.class).get(0).getLoginname());
	}

	@Test
	public void nextStartLogsInByItself() {
		SharedConfiger.saveString(app, "choose_province", "测试");
		submit(Robolectric.buildActivity(NewPhoneLoginActivity.class).setup().get(), "zhangsan", "123456");
		assertEquals(ChangeProjectActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
		// Clearing only the token leaves login_name stored. A new login screen then logs in by
		// itself and obtains a fresh token.
		SharedConfiger.saveString(app, "ftoken", "");
		Robolectric.buildActivity(NewPhoneLoginActivity.class).setup();
		assertEquals(ChangeProjectActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
		assertTrue(SharedConfiger.getString(app, "ftoken").length() > 0);
		// the saved name stays for the start after
		assertEquals("zhangsan", SharedConfiger.getString(app, "login_name"));
	}

	@Test
	public void rememberedNamesAreOfferedByWhatIsTyped() throws Exception {
		// Each remembered name uses the name itself as its row id.
		for (String name : new String[] { "zhangsan", "lisi" }) {
			G_BD_LoginName row = new G_BD_LoginName();
			row.set_fid(name);
			row.setLoginname(name);
			((FisApp) app).dbHelper.insert(row);
		}
		final AutoCompleteTextView field = (AutoCompleteTextView) Robolectric.buildActivity(NewPhoneLoginActivity.class)
				.setup().get().findViewById(R.id.account_name);
		// The suggestion adapter is attached after the rows load, so the test waits for it before
		// typing.
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return field.getAdapter() != null;
			}
		});
		// Typing "l" narrows the two stored names to the one that matches, lisi.
		field.setText("l");
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return field.getAdapter().getCount() == 1;
			}
		});
		// A tap on the first row offered.
		field.getOnItemClickListener().onItemClick(null, null, 0, 0);
		assertEquals("lisi", field.getText().toString());
	}
}
