package com.zentalin.android.directbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zentalin.android.directbank.common.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.bqd.dalrelia.DalreLiaEdit;
import stubs.bankserver.BankServer;

/** Identity jobs: register, log in, log out, recover the login password, change phone logged out. */
@RunWith(RobolectricTestRunner.class)
public class IdentityTest {

	static final String PHONE = "13800138000", PWD = "abc123", NAME = "张三丰", ID_NO = "370202199001011234",
			CARD = "6222020200112233445";

	@Before
	public void setUp() {
		TestSupport.freshServer();
		AppConfig.hasLoggedIn = false;
	}

	private static LoginActivity loginScreen() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("logFlag", "login");
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	private static void submitLogin(LoginActivity login, String name, String pwd) {
		((EditText) login.findViewById(R.id.login_user_name)).setText(name);
		if (pwd != null)
			TestSupport.type((DalreLiaEdit) login.findViewById(R.id.login_password), pwd);
		login.findViewById(R.id.login_btn).performClick();
	}

	// ---- J06 log in ----

	@Test
	public void logInOpensMyAccountAndKeepsTheSession() {
		String customerId = BankServer.openAccount(PHONE, PWD, "147258", NAME, ID_NO, CARD);
		LoginActivity login = loginScreen();
		submitLogin(login, PHONE, PWD);
		TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(MyAccountNewActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals(customerId, AppConfig.pendingValue);
		assertTrue(AppConfig.hasLoggedIn);
		assertEquals("1", AppConfig.selectedId);
		assertTrue(login.isFinishing());
	}
}
