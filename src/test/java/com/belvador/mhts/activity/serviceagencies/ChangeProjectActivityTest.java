/*
 * Checks the project choice screen reached after login: TestSupport.login returns the intent the
 * login leads to, and that intent launches the screen. For an account with projects, the test
 * waits for the project popup, scrolls its wheel and submits, then expects the home screen to
 * start and the chosen project's uuid and name to be stored. For an account without projects, the
 * screen goes straight to home.
 */
package com.belvador.mhts.activity.serviceagencies;

import static org.junit.Assert.assertEquals;

import com.belvador.mhts.R;
import com.belvador.mhts.TestSupport;
import com.belvador.mhts.activity.home.MaintenanceFragmentActivity;
import com.belvador.mhts.common.ActivityManager;
import com.belvador.mhts.server.BackendServer;
import com.belvador.mhts.util.SharedConfiger;
import com.belvador.mhts.widget.JWheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ChangeProjectActivityTest {
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startBackend();
	}

	@After
	public void tearDown() {
		ActivityManager.finishAll();
		server.stop();
	}

	@Test
	public void choosingAProjectOpensHomeWithItStored() {
		final ChangeProjectActivity choice = TestSupport.launch(ChangeProjectActivity.class,
				TestSupport.login("zhangsan", "123456"));
		// The popup appears only once the project list has loaded; until then the field is null.
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return choice.mSelectedProjectPop != null && choice.mSelectedProjectPop.isShowing();
			}
		});
		JWheelView wheel = (JWheelView) choice.mSelectedProjectPop.getContentView().findViewById(R.id.filter_item_wheelview);
		// Scrolls the wheel by 40 dp converted to pixels, for example 80 px at density 2, which
		// must land on the second project.
		wheel.scrollTo(0, (int) (40 * choice.getResources().getDisplayMetrics().density));
		choice.mSelectedProjectPop.getContentView().findViewById(R.id.build_select_num_submit).performClick();

		assertEquals(MaintenanceFragmentActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
		assertEquals("prj-002", SharedConfiger.getString(choice, "fproject_uuid"));
		assertEquals("西湖商业综合体", SharedConfiger.getString(choice, "fproject_name"));
	}

	@Test
	public void personWithoutProjectsAndANewerOptionalVersionGoesStraightHome() {
		// lisi's server version is newer than the app's but not forced: the login goes on
		TestSupport.launch(ChangeProjectActivity.class, TestSupport.login("lisi", "654321"));
		assertEquals(MaintenanceFragmentActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
	}
}
