package com.gardenix.index;

import static com.gardenix.index.HomeFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.gardenix.TestApp;
import com.gardenix.framework.module.PageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthenticateChoosePageTest {

	/** 1250053 from an auth link: personal or company; personal opens the identity form (1250049) with its fields from the stand-in. */
	@Test
	public void personalChoiceOpensTheIdentityForm() throws Exception {
		login();
		AuthenticateChoosePage page = (AuthenticateChoosePage) open("1250053");
		see("立即企业认证");
		tap("立即个人认证");
		TestApp.waitFor(() -> PageLoader.getPid(TestApp.top()) == 1250049, 5000);
		assertEquals(1250049, PageLoader.getPid(TestApp.top()));
		assertNull(page.getParent());
		see("真实姓名");
		see("身份证号");
	}
}
