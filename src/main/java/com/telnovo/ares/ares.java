/*
 * Hosts the game as a Cocos2d-x activity and keeps one static instance that native code reaches
 * through static methods such as doPlatformAction, isActionSupported, platformToolCallback and
 * getUUID. Each lifecycle callback first does its own work, such as listener hooks, network
 * listening or analytics, and then forwards to the account component bfac when it exists. Optional
 * listener fields let other code hook into creation, pause, resume, stop and quit. The activity
 * also keeps a counted loading overlay, routes the back key, and runs a quit sequence that ends by
 * killing the process.
 */
package com.telnovo.ares;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.telnovo.bifrost.Bifrost;
import com.telnovo.bifrost.BifrostAccountComponent;
import com.weibo.sdk.android2.Oauth2AccessToken;

import java.util.Date;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;

public class ares extends Cocos2dxActivity  {
    
    private Context mCon = this;
    /**
     * Set in onCreate and read by the static entry points, so static calls made before onCreate
     * runs see null.
     */
    private static ares sharedAres = null;
    private FrameLayout loadingFrame;
    
    private Handler progressBarHandler;
    
    /**
     * An empty string means directQuit opens nothing; any other value is parsed as a URI and
     * opened with a view intent before quitting.
     */
    public String openUrlbeforeQuit = "";
    public BasePlatformTool mPlatformTool;
    public BasePlatformToolActionListener quitListener = null;
    public BasePlatformToolActionListener finishListener = null;
    public BasePlatformToolActionListener onResumeListener = null;
    public BasePlatformToolActionListener onPauseListener = null;
    public Oauth2AccessToken sinaToken;
    public String networkStatus = "none";
    /**
     * When true, the back key runs quitListener directly instead of asking, so quitListener must
     * be set in that case.
     */
    public boolean is91 = false;
    public int app_name;
    public int app_icon;
    public boolean isAppForeground = true;
    /**
     * Looked up here and again in onCreate; bfac may be null, and every use in this class checks
     * for that first.
     */
    public Bifrost bf = Bifrost.getBifrost();
    public BifrostAccountComponent bfac = (BifrostAccountComponent)bf.getComponent("Account");
    public Bundle sharedData;
    /**
     * Read only when luaCallbackOnClickBackButton is empty: "quit" takes the quit path, and any
     * other value sends the app to the background.
     */
    public String backButtonAction;
    public String luaCallbackOnClickBackButton;
    private NetworkConnectivityListener mNetworkListener;
    public String packageName = null;
    public Resources rs = null;
    public BasePlatformToolActionListener onCreateListener;
    
    /**
     * Balances nested showProgress calls so that the overlay hides only when every show has been
     * matched by a hide.
     */
    public int loadingShowCount = 0;

    static {
        // Loads the native library that the native methods below need; it runs once, when the
        // class loads.
        System.loadLibrary("game");
    }

    /**
     * Returns true when ANDROID_ID is null or empty, or when Build.PRODUCT is exactly "google_sdk"
     * or "sdk", so a real device with no ID also counts as an emulator.
     */
    public boolean isEmulator() {
        String androidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d("ares", "ANDROID_ID: " + androidID);
        Log.d("ares", "Build.PRODUCT: " + Build.PRODUCT);
        return TextUtils.isEmpty(androidID) || "google_sdk".equals(Build.PRODUCT) || "sdk".equals(Build.PRODUCT);
    }

    /**
     * Order matters here: packageName and rs come first because the layout and showProgress look
     * up resources by name, and setSharedAres must run before anything that calls getSharedAres,
     * such as the fallback dialog below.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        packageName = getPackageName();
        rs = this.getResources();
        
        bf = Bifrost.getBifrost();
        bfac = (BifrostAccountComponent)bf.getComponent("Account");
        
        sharedData = new Bundle();
        backButtonAction = "quit";
        luaCallbackOnClickBackButton = "";
        this.setSharedAres(this);
        
        // Listening starts here and again in onStart, and onStop stops it.
        mNetworkListener = new NetworkConnectivityListener();
        mNetworkListener.startListening(ares.this);
        
        mPlatformTool = new BasePlatformTool();
        mPlatformTool.sharedAres = this;
        
        // The dialog is non-cancelable and is built here, but this class never shows it.
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("Loading...");
        mDialog.setCancelable(false);
        
        GoogleAnalytics mGa = GoogleAnalytics.getInstance(this);
        Tracker gaTracker = mGa.getTracker(GoogleGaUtils.TID);
        gaTracker.set("&sc", "start");
        mGa.getLogger().setLogLevel(Logger.LogLevel.INFO);

        if (onCreateListener!=null) {
            try {
                onCreateListener.run(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        // 初始化载入画面
        this.framelayout.addView(View.inflate(this, rs.getIdentifier("game_demo", "layout",packageName), null));

        // Sends a screen view named Load and stores the current time in milliseconds as both
        // initTime and viewTime.
        gaTracker.set("&cd", "Load");
        gaTracker.send(MapBuilder.createAppView().build());
        GoogleGaUtils.initTime = new Date().getTime();
        GoogleGaUtils.viewTime = GoogleGaUtils.initTime;
        
        // The account component is initialised with this activity before its onCreate runs; if
        // bfac is null, a dialog whose single button calls directQuit is shown instead.
        bf.init(ares.this);
        if (bfac != null)
        {
            bfac.onCreate(savedInstanceState);
        }
        else 
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(ares.getSharedAres())
            .setTitle("提示")
            .setMessage("注销账号，需要重新登录游戏。")
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    directQuit();
                }
            });
            Dialog dialog = builder.create();
            dialog.show();
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        if (bfac != null)
        {
            bfac.onNewIntent(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts the network listening that onStop stopped.
        mNetworkListener.startListening(ares.this);
        
        if (bfac != null)
        {
            bfac.onStart();
        }
    }

    /**
     * Returns true only when a running process named after the application package has
     * IMPORTANCE_FOREGROUND; a null process list gives false.
     */
    public boolean isAppOnForeground(){  
        boolean result = false;
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);  
        String packageName = getApplicationContext().getPackageName();  
          
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();  
        if (appProcesses == null)  
            return result;
          
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
              
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                result = true;
                break;  
            }  
        }
          
        return result;  
    }  
    
    public ProgressDialog mDialog;
    
    /**
     * Style 1 shows the loading frame without its image, style 2 shows it with the image, and any
     * other value is a hide request. checkShowCount is always true, so after two shows and one
     * hide the count is 1 and the frame stays visible; a second hide brings it to 0 and hides the
     * frame. Extra hides clamp the count at 0. Nothing happens if sharedAres is null.
     */
    public void showProgress(final int showStyle) {
        if (sharedAres != null) {
            sharedAres.runOnUiThread(new Runnable() {
                public void run() {
                    boolean checkShowCount = true;
                    
                   // Both ids are looked up by name on every call; the image is searched inside
                   // the frame, and the frame inside framelayout.
                   int loadingImageId = rs.getIdentifier("loadingImage", "id", packageName);
                   int loadingFrameId = rs.getIdentifier("loadingFrame", "id", packageName);
                    if (showStyle == 1) {
                        sharedAres.loadingShowCount ++;
                        if (checkShowCount == false || sharedAres.loadingShowCount > 0) {
                            FrameLayout layout = ((FrameLayout)(getSharedAres().framelayout.findViewById(loadingFrameId)));
                            layout.setVisibility(View.VISIBLE);
                            layout.findViewById(loadingImageId).setVisibility(View.GONE);
                        }
                    }
                    else if (showStyle == 2){
                        sharedAres.loadingShowCount ++;
                        if (checkShowCount == false || sharedAres.loadingShowCount > 0) {
                            FrameLayout layout = ((FrameLayout)(getSharedAres().framelayout.findViewById(loadingFrameId)));
                            layout.setVisibility(View.VISIBLE);
                            layout.findViewById(loadingImageId).setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        sharedAres.loadingShowCount --;
                        if (sharedAres.loadingShowCount < 0) {
                            sharedAres.loadingShowCount = 0;
                        }
                        if (checkShowCount == false || sharedAres.loadingShowCount == 0) {
                            FrameLayout layout = ((FrameLayout)(getSharedAres().framelayout.findViewById(loadingFrameId)));
                            layout.setVisibility(View.GONE);
                        }
                    }
                    
                }
            });
        }
    }
    
    @Override
    protected void onPause(){
        super.onPause();
        Log.i("ares", "ares in onPause  ");
        if (getSharedAres().onPauseListener != null) {
            try {
                Log.i("ares", "ares in onPause  PauseListener != null ");
                getSharedAres().onPauseListener.run(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        if (bfac != null)
        {
            bfac.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("ares", "ares in onResume");
        if (getSharedAres().onResumeListener != null) {
            try {
                getSharedAres().onResumeListener.run(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        if (bfac != null)
        {
            bfac.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        mNetworkListener.stopListening();
        
        if (getSharedAres().finishListener != null) {
            try {
                Log.i("ares", "ares in finishListener != null ");
                getSharedAres().finishListener.run(null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        // Reset to true first, so the field reflects only this check: it turns false when
        // isAppOnForeground finds no foreground process for the package.
        isAppForeground = true;
        if (!this.isAppOnForeground()) {
            isAppForeground = false;
        }
        
        if (bfac != null)
        {
            bfac.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        if (bfac != null)
        {
            bfac.onDestroy();
        }
    }

    public static ares getSharedAres() {
        return sharedAres;
    }
    
    /**
     * Builds and shows an input box with fixed texts and two buttons, both given 0.
     */
    public void showInputBox() {
        PCInputBox box = new PCInputBox();
        box.setTitle("这是标题");
        box.setText("什么\n东西");
        box.setPlaceHolder("请输入");
        box.setMessage("提示");
        box.setFontSize(16);
        box.setStyle(1);
        box.setTextAlignment(3);
        box.addButton("确定", 0);
        box.addButton("取消", 0);
        box.show();
    }
    
    public static void setSharedAres(ares sharedAres) {
        ares.sharedAres = sharedAres;
    }
    
    /**
     * Runs on the UI thread in a fixed order: open openUrlbeforeQuit, run quitListener, flush
     * MPAgent, end the analytics session and log out, let bfac run beforeQuit, finish the
     * activity, and kill the process.
     */
    public void directQuit() {
        getSharedAres().runOnUiThread(new Runnable() {
            
            public void run() {
                if (getSharedAres().openUrlbeforeQuit.length() > 0) {
                    // 需要跳转到某个地址
                    Uri uri = Uri.parse(getSharedAres().openUrlbeforeQuit);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getSharedAres().startActivity(intent);
                }
                if (getSharedAres().quitListener != null) {
                    try {
                        getSharedAres().quitListener.run(null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                MPAgent.flush();
                
                GoogleGaUtils.session("end");
                GoogleGaUtils.logout();
                
                if (bfac != null) 
                {
                    bfac.beforeQuit();
                }
                
                getSharedAres().finish();
                
                // Killing the process ends everything at once, so all quit work has to be done by
                // the steps above this line.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }
    
    /**
     * Asks only when bfac is null or bfac.isExit() is false, and otherwise shows nothing.
     * Confirming calls directQuit; cancelling just closes the dialog.
     */
    public void askQuit() {
        
        getSharedAres().runOnUiThread(new Runnable() {
            public void run() {
                
                if (bfac == null || !bfac.isExit()) 
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getSharedAres())
                    .setTitle("提示")
                    .setMessage("是否要退出游戏？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            directQuit();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() { 
                        public void onClick(DialogInterface dialogInterface, int i) { 

                        }
                    });
                    Dialog dialog = builder.create();
                    dialog.show();
                }
            }
        });
    }
    
    /**
     * Starting the home screen intent moves the app to the background without finishing this
     * activity.
     */
    public void switchToBackground() {
        getSharedAres().runOnUiThread(new Runnable() {
            public void run() {
                Intent setIntent = new Intent(Intent.ACTION_MAIN);
                setIntent.addCategory(Intent.CATEGORY_HOME);
                setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getSharedAres().startActivity(setIntent);
            }
        });
    }
    
    /**
     * A non-empty luaCallbackOnClickBackButton takes priority and is handed to native code as a
     * global function name; backButtonAction is read only otherwise.
     */
    public void onBackKeyPressed() {
        if (luaCallbackOnClickBackButton.length() > 0) {
            ares.nativeExecuteGlobalFunction(luaCallbackOnClickBackButton);    
        }
        else 
            {
                if (backButtonAction.equals("quit")) {
                    if (! is91) {
                        askQuit();    
                    }
                    else {
                        try {
                            getSharedAres().quitListener.run(null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                else if (backButtonAction.equals("hide")) {
                    switchToBackground();
                }
                else {
                    switchToBackground();
                }
            }
    }
    
    /**
     * Copies the incoming string into a new String, passes it to the platform tool and returns
     * that tool's result as it is.
     */
    public static String doPlatformAction(String paramString)
    {
        String param = String.copyValueOf(paramString.toCharArray());
        return getSharedAres().mPlatformTool.doAction(param);
    }
    
    public static boolean isActionSupported(String actionName) 
    {
        return getSharedAres().mPlatformTool.isActionSupported(actionName);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ares.nativePurgeCacheData();
    }

    /**
     * Calls into the native library loaded in the static block, by handler or by global function
     * name, with or without a string argument.
     */
    public static native void nativeExecuteFunctionByHandler(int handler);
    public static native void nativeExecuteFunctionByHandlerWithString(int handler, String param);
    public static native void nativeExecuteGlobalFunction(String functionName);
    public static native void nativeExecuteGlobalFunctionWithString(String functionName, String param);
    public static native void nativePurgeCacheData();
    
    /**
     * Results go to activityResultListener first, then to the superclass, then to the account
     * component.
     */
    public ActivityResultListener activityResultListener = null;
    @Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent data){ 
        if (activityResultListener != null){
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data); 
        if (bfac != null)
        {
            bfac.onActivityResult(requestCode, resultCode, data);
        }
    } 
    
    /**
     * Posts the call to the GL thread, so the native PlatformToolCallback function receives param
     * there and not on the caller's thread.
     */
    public static void platformToolCallback(final String param) {
        getSharedAres().runOnGLThread(new Runnable() {
            public void run() {
                ares.nativeExecuteGlobalFunctionWithString("PlatformToolCallback", param);
            }
        });
    }
    
    /**
     * Prefixes the telephony device ID with "1"; a null ID gives "1null" through string
     * concatenation.
     */
    public static String getUUID() {
        final TelephonyManager tm = (TelephonyManager) ares.getSharedAres().getSystemService(Context.TELEPHONY_SERVICE);
        return "1" + tm.getDeviceId();
    }
}
