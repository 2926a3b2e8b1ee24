/*
 * Bridges a bifrost component to the PayManager account and payment SDK. Each entry point receives
 * a JSON request, posts the SDK call to the game activity's UI thread, and reports outcomes
 * through ret, which builds a JSON result and passes it to the listener's finish. charge stores
 * tans_id, grolename and grolelv in fields that its recharge callbacks read later. init is where
 * the logout callback is registered with PayManager; that callback relaunches the app and invokes
 * the game's quit method.
 */
package com.telnovo.bifrost.components;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telnovo.bifrost.BifrostAccountComponent;
import com.telnovo.bifrost.BifrostComponent;
import com.telnovo.bifrost.BifrostComponentListener;
import com.braveren.android.sdk.apinterface.InitCallBack;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.apinterface.LogoutCallBack;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.apinterface.UserAccount;
import com.braveren.android.sdk.ui.PayManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Wan37Component extends BifrostComponent implements BifrostAccountComponent {
	private static final String TAG = "wqc_wan37";// 日志前缀
	private static final String QUIT = "directQuit";

	/**
	 * Shared by charge and its callbacks; a later charge call overwrites it before an earlier
	 * one's callback may run.
	 */
	private String tans_id;// 交易id
	private String grolename ;
	private String grolelv ;
	/**
	 * Only logs the account fields; it reports nothing to any listener.
	 */
	private RechargeCallBack mRechargeCallBackImp = new RechargeCallBack() {
		/**
		 * 充值成功
		 */
		@Override
		public void rechargeSuccess(UserAccount result) {
			String UName = result.getUserName();// 玩家账号
			int UTime = result.getUnixTime();// 玩家登陆时间
			int UUid = result.getUserUid();// 玩家用户ID
			String userAccoung = "name=" + UName + ",time=" + UTime + ",uid="
					+ UUid;
			Log.d("accout", userAccoung);
		}
	
		/**
		 * 充值失败
		 */
		@Override
		public void rechargeFaile(String error) {
		}
	
		/**
		 * 返回键回调
		 */
		@Override
		public void backKey(String msg) {
		}
	};

		/**
		 * Also passed to logout and enterUserCenter, so account switches from either place
		 * relaunch the app the same way.
		 */
		private LogoutCallBack mLogoutCallBackImp = new LogoutCallBack() {
			/**
			 * 切换帐号回調
			 */
			@Override
			public void logoutCallBack() {
				// 重启app
				Intent intent = bf.gameAct.getBaseContext()
						.getPackageManager()
						.getLaunchIntentForPackage(
								bf.gameAct.getBaseContext().getPackageName());
				// CLEAR_TOP brings the launch activity back to the top of the stack, closing
				// activities above it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				bf.gameAct.startActivity(intent);
	
				// Runs after the relaunch intent is started so the game receives the quit request
				// while the new launch is under way.
				bf.BfInvokeGameMethod(QUIT);
	
			}
		};
	
	/*
	 * 初始化
	 */
	public void init(JSONObject obj, final BifrostComponentListener bfcl) {
		Log.d("init", "------------init------------");
		final String appkey = bf.getConfig("appKey");
		Log.d("init", "--------init_success----------");
	
	
		/**
		 * 必须写在UI线程上面
		 */
		bf.gameAct.runOnUiThread(new Runnable() {
			public void run() {
				// Success and failure are mapped to INIT_SUCCESS and INIT_FAIL for the listener;
				// the SDK's version strings are only logged.
				PayManager.getInstance().init(bf.gameAct, appkey,
						new InitCallBack() {
	
							@Override
							public void initSuccess(String ver1, String ver2) {
								Log.d("init", ver1 + ver2);
								ret(bfcl, "init", "INIT_SUCCESS", "", "");
							}
	
							@Override
							public void initFaile(String erromsg) {
								ret(bfcl, "init", "INIT_FAIL", "", "");
								Log.d("initFaile", erromsg);
	
							}
	
						}, true, 1);
				// Registered after init is called, inside the same UI-thread task.
				PayManager.getInstance().setLogoutCallBackImp(
						mLogoutCallBackImp);
			}
		});
	}

	/*
	 * 登陆
	 */
	public void login(JSONObject obj, final BifrostComponentListener bfcl) {

		bf.gameAct.runOnUiThread(new Runnable() {
			public void run() {
				PayManager.getInstance().login(bf.gameAct,new LoginCallBack() {
					@Override
					public void loginSuccess(UserAccount result) {
						String UName = result.getUserName();// 玩家账号
						int UTime = result.getUnixTime();// 玩家登陆时间
						int UUid = result.getUserUid();// 玩家用户ID
						String userAccoung = "name=" + UName + ",time=" + UTime
								+ ",uid=" + UUid;
						Log.d("accout", userAccoung); // 登录成功
						// Only the numeric uid is reported, under the key "pid"; name and time are
						// logged only.
						ret(bfcl, "login", "LOGIN_SUCCESS", "pid", "" + UUid);
					}

					@Override
					public void loginFaile(String error) {
						Log.d("login", "----------login_fail---------" + error);
						ret(bfcl, "login", "LOGIN_FAIL", "", "");
					}

					// The back key is reported the same as a failed login.
					@Override
					public void backKey(String error) {
						Log.d("login", "----------login_fail---------" + error);
						ret(bfcl, "login", "LOGIN_FAIL", "", "");
					}

				});
			}
		});

	}

	/*
	 * 设置区服信息
	 */
	public void sendSection(final JSONObject obj, final BifrostComponentListener bflc) {
		Log.d("sendsection", "-----section----"+obj.optString("section_id"));
		bf.gameAct.runOnUiThread(new Runnable(){
			public void run() {
				// Sends the section id as given, read from the request at run time.
				PayManager.getInstance().sendServerStatics(bf.gameAct,obj.optString("section_id"));
			}
		});	
	}

	/*
	 * 角色信息
	 */
	public void update(JSONObject obj) {

	}

	/*
	 * 支付
	 */
	public void charge(final JSONObject obj, final BifrostComponentListener bfcl) {

		
		// cash must be an integer string; a decimal or empty value throws NumberFormatException
		// before any SDK call.
		final float money = Integer.parseInt(obj.optString("cash"));
		final int gem = obj.optInt("gem");
		int gemaward = 0;
		// gemaward stays 0 when the key is absent or JSON null.
		if (!obj.isNull("gemaward")) {
			gemaward = obj.optInt("gemaward");
		}
		final String section_id = obj.optString("section_id");
		//游戏币
		String unit = obj.optString("unit");

		// 交易id
		tans_id =  obj.optString("transaction_id");
		//游戏币数量
		String s= gem+gemaward+unit;
		grolename = obj.optString("player_name");
		Log.i("角色名称", grolename);
		grolelv = obj.optString("player_level");
		Log.i("角色等级", grolelv);
		bf.gameAct.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// grolename and tans_id are fields read when this task runs, not copies taken when
				// charge was called.
				PayManager.getInstance().rechargeByQuota(bf.gameAct, section_id, grolename, tans_id, "tans_id", money, new RechargeCallBack() {
					/**
					 * 充值成功
					 */
					@Override
					public void rechargeSuccess(UserAccount result) {
						String UName = result.getUserName();// 玩家账号
						int UTime = result.getUnixTime();// 玩家登陆时间
						int UUid = result.getUserUid();// 玩家用户ID
						String userAccoung = "name=" + UName + ",time=" + UTime + ",uid="
								+ UUid;
						Log.d("accout", userAccoung);
						// Reports success only when a transaction id is held, then clears it so a
						// repeated success callback does not report twice.
						if (tans_id != null && !"".equals(tans_id)) {
							ret(bfcl, "charge", "CHARGE_SUCCESS",
									"transaction_id", tans_id);

							tans_id = "";
						}
					}
				
					/**
					 * 充值失败
					 */
					@Override
					public void rechargeFaile(String error) {
						// Failure reports whatever tans_id currently holds.
						Log.e(TAG, "onOpenFail" + error);
						ret(bfcl, "charge", "CHARGE_FAIL", "transaction_id",
								tans_id);
					}
				
					/**
					 * 返回键回调
					 */
					@Override
					public void backKey(String msg) {
						// The back key is reported as a failed charge.
						Log.e(TAG, "onOpenFail" + msg);
						ret(bfcl, "charge", "CHARGE_FAIL", "transaction_id",
								tans_id);
					}
				});
				
			}
		});
		
	
	}
/*
 * 登出
 */
	public void logout(JSONObject obj, BifrostComponentListener bfcl) {
		bf.gameAct.runOnUiThread(new Runnable(){
			public void run() {
				// The SDK is handed the same logout callback registered during init.
				PayManager.getInstance().logout(mLogoutCallBackImp);
			}
		});	
	}
/*
 * 打开个人中心
 */
    public void openusercenter(JSONObject obj, BifrostComponentListener bfcl) {
    	bf.gameAct.runOnUiThread(new Runnable(){
			public void run() {	
				PayManager.getInstance().enterUserCenter(bf.gameAct,mLogoutCallBackImp);
			}
		});
    }


	/**
	 * Relaunches the app through its launch intent with CLEAR_TOP, like the logout callback but
	 * without the quit call.
	 */
	private void reStartGame() {
		// 重启app
		Intent intent = bf.gameAct.getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(bf.gameAct.getBaseContext().getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		bf.gameAct.startActivity(intent);
	}

	/**
	 * The lifecycle hooks here have empty bodies, so no SDK call is tied to the activity's
	 * lifecycle.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void initApp(Application app) {
	}

	@Override
	public void onNewIntent(Intent data) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	// 反回
	public void ret(BifrostComponentListener bfcl, String method, String event,
			String key, String value) {
		// Example: ("login", "LOGIN_SUCCESS", "pid", "42") gives
		// {"method":"login","event":"LOGIN_SUCCESS","pid":"42"}; a null key adds only method and
		// event.
		JSONObject ret = new JSONObject();
		try {
			ret.put("method", method);
			ret.put("event", event);
			if (key != null) {
				ret.put(key, value);
			}

		} catch (JSONException e) {
			// A JSONException is only printed, and finish still receives whatever was built.
			e.printStackTrace();
		}
		bfcl.finish(ret);
	}
	
	public String openForum(JSONObject obj, BifrostComponentListener bfcl) {
		// The forum call is skipped when there is no game activity; the method returns "" either
		// way.
		if (bf.gameAct != null) {
			bf.gameAct.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					//打开论坛
					PayManager.getInstance().enterBBS(bf.gameAct);
				}
			});
		}
		
		return "";
	}

	@Override
	public boolean isExit() {
		// Always false.
		return false;
	}

	@Override
	public void beforeQuit() {
		//退出调用
		PayManager.getInstance().exitSDK();
	}
}
