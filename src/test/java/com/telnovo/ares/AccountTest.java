/*
 * Tests of account and charge actions sent through act. They check callbacks recorded by
 * ShadowAres, the restart intent and PayManager log lines. The paid flag is reset after each test
 * so that a payment never carries over into the next test.
 */
package com.telnovo.ares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.braveren.android.sdk.ui.PayManager;
import com.telnovo.bifrost.BifrostLoader;

import org.junit.After;
import org.junit.Test;

import stubhost.ShadowAres;

public class AccountTest extends GameTest {
	private static final String CHARGE = "{\"action\":\"PlatformToolUnifyCharge\",\"cash\":\"30\",\"gem\":\"300\","
			+ "\"unit\":\"gems\",\"section_id\":\"3\",\"transaction_id\":\"T1\",\"player_name\":\"hero\",\"player_level\":\"9\"}";

	@After
	public void unpaid() {
		PayManager.getInstance().setPaidForTest(false);
	}

	@Test
	public void chargeIsUnpaidUnlessPaid() {
		act("{\"action\":\"PlatformToolUnifyLogin\"}");
		act(CHARGE);
		// An unpaid charge reports CHARGE_FAIL; after setPaidForTest(true), the same charge
		// reports CHARGE_SUCCESS with the same transaction_id.
		assertEquals("PlatformToolCallback({\"method\":\"charge\",\"event\":\"CHARGE_FAIL\",\"transaction_id\":\"T1\"})", ShadowAres.calls.get(1));
		PayManager.getInstance().setPaidForTest(true);
		act(CHARGE);
		assertEquals("PlatformToolCallback({\"method\":\"charge\",\"event\":\"CHARGE_SUCCESS\",\"transaction_id\":\"T1\"})", ShadowAres.calls.get(2));
	}

	@Test
	public void chargeWithoutWholeCashSendsNothing() {
		// With a cash value of 6.5 the charge sends no callback at all.
		act(CHARGE.replace("\"30\"", "\"6.5\""));
		assertTrue(ShadowAres.calls.isEmpty());
	}

	@Test
	public void logoutRestartsTheApp() {
		act("{\"action\":\"PlatformToolUnifyInit\"}");
		act("{\"action\":\"PlatformToolUnifyLogout\"}");
		Intent restart = nextStarted();
		assertEquals(BifrostLoader.class.getName(), restart.getComponent().getClassName());
		// Logout must start BifrostLoader again with CLEAR_TOP and finish the game.
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(game.isFinishing());
	}

	@Test
	public void sectionUserCentreAndBeforeQuit() {
		act("{\"action\":\"sendSection\",\"component\":\"Account\",\"section_id\":\"12\"}");
		act("{\"action\":\"PlatformToolUnifyOpenusercenter\"}");
		// A direct quit followed by idling lets the exit logging run before the log checks.
		game.directQuit();
		idle();
		assertTrue(DispatchTest.logged("PayManager", "section 12"));
		assertTrue(DispatchTest.logged("PayManager", "user centre asked for"));
		assertTrue(DispatchTest.logged("PayManager", "exit, signed out"));
	}
}
