/*
 * Application class that keeps a static reference to itself, through which the static helpers read
 * login state from SPUtil storage; saveUser and exitUser write and remove the same keys. onCreate
 * sets up the Logger output, crash reporting and the RongIM chat SDK, registers a custom message
 * type and two item templates, swaps the default input extension module, forwards received
 * messages to EventBus and starts copying logcat to a daily file. getResources resets any
 * non-default font scale so text size ignores the system setting.
 */
package com.syvania.hlw2019;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.LogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.syvania.hlw2019.entity.LoginInfoBean;
import com.syvania.hlw2019.ui.chat.CustomizeMessage;
import com.syvania.hlw2019.ui.chat.TextMessageItemProvider;
import com.syvania.hlw2019.ui.chat.WechatExtensionModule;
import com.syvania.hlw2019.ui.chat.WxMessageItemProvider;
import com.syvania.hlw2019.utils.common.SPUtil;
import com.syvania.hlw2019.utils.common.ImageUtils;
import com.tencent.bugly.crashreport.CrashReport;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;

public class XqwApplication extends MultiDexApplication {
    /**
     * Set at the start of onCreate; every static helper below dereferences it, so calling them
     * before onCreate throws a NullPointerException.
     */
    private static XqwApplication mInstance;

    public static XqwApplication getInstance() {
        return mInstance;
    }

    /**
     * Returns true only when there is an active network and it reports itself available; no active
     * network gives false.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) mInstance
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        return mNetworkInfo != null && mNetworkInfo.isAvailable();
    }

    public boolean isLogin() {
        // A missing key counts as logged out (false).
        return (boolean) SPUtil.get(this, "sp_user_is_login", false);
    }


    public static Context getContext() {
        return mInstance.getApplicationContext();
    }

    public static String getUserId_2() {
        // The three getters return an empty string when the key is missing, for example after
        // exitUser.
        return (String) SPUtil.get(mInstance, "sp_user_id", "");
    }

    public static String getUserToken() {
        return (String) SPUtil.get(mInstance, "sp_user_token", "");
    }

    public static String getUserNo() {
        return (String) SPUtil.get(mInstance, "sp_user_no", "");
    }


    public void saveUser(LoginInfoBean loginInfoBean) {
        SPUtil.put(mInstance, "sp_user_is_login", true);
        SPUtil.put(mInstance, "sp_user_id", loginInfoBean.getUser_id());
        SPUtil.put(mInstance, "sp_user_token", loginInfoBean.getUser_token());
        SPUtil.put(mInstance, "sp_user_phone", loginInfoBean.getUser_phone());
        // The name and avatar are written only when user info is present; otherwise the earlier
        // cached values stay.
        if (loginInfoBean.getUser_info() != null) {
            SPUtil.put(mInstance, "sp_user_name", loginInfoBean.getUser_info().getNickname());
            saveAvatar(loginInfoBean.getUser_info().getAvatar());
        }
    }

    public void saveAvatar(String avatar) {
        // Stores a full URL by prefixing IMG_BASE_URL, the same form SplashActivity writes after
        // an automatic login.
        SPUtil.put(mInstance, "sp_user_avatar_url", ImageUtils.IMG_BASE_URL + avatar);

    }

    public void saveImToken(String im_token) {
        SPUtil.put(mInstance, "sp_im_token", im_token);
    }

    /**
     * Removes the keys saveUser writes plus the name, chat token and user number, then logs out of
     * both the RongIM UI layer and its client. Finally it posts a plain Object under the
     * "set_index_position" tag for any subscriber.
     */
    public void exitUser() {
        SPUtil.remove(mInstance, "sp_user_id");
        SPUtil.remove(mInstance, "sp_user_token");
        SPUtil.remove(mInstance, "sp_user_name");
        SPUtil.remove(mInstance, "sp_im_token");
        SPUtil.remove(mInstance, "sp_user_no");
        SPUtil.remove(mInstance, "sp_user_phone");
        SPUtil.remove(mInstance, "sp_user_is_login");
        SPUtil.remove(mInstance, "sp_user_avatar_url");
        RongIM.getInstance().logout();
        RongIMClient.getInstance().logout();
        EventBus.getDefault().post(new Object(), "set_index_position");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        //配置日志输出
        PrettyFormatStrategy strategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // 决定是否显示线程信息
                .logStrategy(new LogCatStrategy()) // 决定输出方式
                .methodCount(2)         // 决定显示多少行方法调用
                .tag("hlw")             // 自定义 TAG
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(strategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Ignores priority and tag: every message passes in debug builds and none in
                // release.
                return BuildConfig.DEBUG;
            }
        });   // 在发布版中不输出日志
        //bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        //融云IM初始化
        RongIM.init(this);
        // 注册自定义消息 如果有多处,请在融云初始化以后注册
        RongIM.registerMessageType(CustomizeMessage.class);
        // These registrations come after RongIM.init, as the preceding comment requires.
        RongIM.registerMessageTemplate(new TextMessageItemProvider());
        RongIM.registerMessageTemplate(new WxMessageItemProvider());
        setMyExtensionModule();
        receiverMsg();
        WriteLogs();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here triggers its reset of a non-default font scale before super
        // handles the change.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // For example, a fontScale of 1.3 is replaced by the default 1.0 and applied to the shared
        // Resources, so every later caller sees the default scale.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//恢复默认字体缩放
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
            createConfigurationContext(newConfig);
        }
        return res;
    }

    //在硬盘中写入日志
    private void WriteLogs() {
        File appDirectory = new File(getFilesDir(), "hlw");
        if (!appDirectory.exists()) {
            appDirectory.mkdir();
        }
        // Today's file is named "logcat", then eight date digits, then ".txt", which is 18
        // characters.
        String date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()); // 日志文件格式
        final File logFile = new File(appDirectory, "logcat" + date + ".txt");
        final File[] files = appDirectory.listFiles();
        try {
            // Any exception, such as a null directory listing or a date that fails to parse, ends
            // the cleanup early, but the logcat capture below still starts.
            for (File file : files) {
                if (file.getName().startsWith("logcat")) {
                    // Names of length 23 are deleted without checking their date.
                    if (file.getName().length() == 23) {//格式不对的直接删除
                        file.delete();
                        continue;
                    }
                    if (file.getName().length() == 18) {//如果格式对
                        // Characters 6 to 13 are the eight date digits after the "logcat" prefix.
                        String dateStr = file.getName().substring(6, 14);
                        //大于七天的直接删除
                        Date fileDate = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(dateStr);
                        // The seven-day span is 604,800,000 ms, which fits in an int before being
                        // added to the long time. A file is deleted once its date plus seven days
                        // is earlier than now.
                        if (fileDate.getTime() + 24 * 60 * 60 * 1000 * 7 < new Date().getTime())
                            file.delete();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The first command clears the log buffer. The second starts a separate process that
            // keeps writing new log output to today's file; exec does not wait for either process.
            Runtime.getRuntime().exec("logcat -c"); // 清空日志
            Runtime.getRuntime().exec("logcat -f " + logFile); // 将日志记录到指定文件中
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 收到消息逻辑
     */
    private void receiverMsg() {
        RongIM.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            /**
             * 收到消息的处理。
             * @param message 收到的消息实体。
             * @param left    剩余未拉取消息数目。
             * @return 收到消息是否处理完成，true 表示自己处理铃声和后台通知，false 走融云默认处理方式。
             */
            @Override
            public boolean onReceived(Message message, int left) {
                EventBus.getDefault().post(message, "receive_msg");//收到消息后通知刷新
                // The message is first posted to EventBus under "receive_msg" so listening screens
                // can refresh.
                return false;
            }
        });
    }

    public void setMyExtensionModule() {
        // Only when the SDK's DefaultExtensionModule is found is it unregistered and
        // WechatExtensionModule registered in its place. A null list or no default module leaves
        // the modules unchanged.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
                RongExtensionManager.getInstance().registerExtensionModule(new WechatExtensionModule());
            }
        }
    }

    /**
     * Writes Logger output to logcat with a one-digit prefix on the tag.
     */
    public class LogCatStrategy implements LogStrategy {
        private int last; // 减少重复的 Key

        @Override
        public void log(int priority, String tag, String message) {
            // The digit prefix makes the tag of each line differ from the line before.
            Log.println(priority, randomKey() + tag, message);
        }

        private String randomKey() {
            // Picks a digit from 0 to 9 and bumps it when it repeats the previous one. For
            // example, last 9 and a new 9 gives (9+1)%10 = 0, so two lines in a row never share a
            // prefix.
            int random = (int) (10 * Math.random());
            if (random == last) {
                random = (random + 1) % 10;
            }
            last = random;
            return String.valueOf(random);
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate runs, so classes in secondary dex files can
        // be loaded.
        MultiDex.install(base);
    }

}
