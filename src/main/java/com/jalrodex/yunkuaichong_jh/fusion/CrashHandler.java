package com.jalrodex.yunkuaichong_jh.fusion;

import android.content.Context;
import android.os.Build;

import com.melvetix.model.Globals;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并整理错误报告.<br/>
 * 需要在Application中注册，为了要在程序启动器就监控整个程序。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Context mContext;// 程序的Context对象
    private Thread.UncaughtExceptionHandler mDefaultHandler;// 之前的默认异常处理器
    /**
     * Created eagerly at class load, so getInstance never returns null and every caller shares
     * this one handler.
     */
    private static CrashHandler instance = new CrashHandler();// CrashHandler实例

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {
    }

    /**
     * 异常处理初始化-设置上下文和运行期异常处理器
     */
    public void init(Context context) {
        this.mContext = context;
        // Replaces whatever default handler was installed before; that previous handler is
        // kept and runs after this one.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous != this) {
            mDefaultHandler = previous;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * UncaughtException处理类,当程序发生Uncaught异常的时候,由该线程来接管程序,并整理错误报告.
     *
     * @param thread 发生异常的线程
     * @param e      未捕获的异常
     */
    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // The handler returns here without rethrowing; after reporting, the exception is passed
        // to the previous handler, or the process is ended when there is none.
        if (e == null) {
            return;
        } else {
            StackTraceElement[] cause = e.getStackTrace();
            StringBuffer buffer = new StringBuffer(e.toString());
            for (StackTraceElement stackTraceElement : cause) {
                buffer.append("\n");
                buffer.append(stackTraceElement.toString());
            }

            // Single quotes become spaces so the report text carries no apostrophes into whatever
            // consumes it.
            String err_msg = buffer.toString().replace("'", " ");
            // ...设备信息
            String model = Build.MODEL;
            String os_ver = Build.VERSION.RELEASE;
            String app_type = "android";// 终端类型
            String version_name = Globals.getVersionName();// 应用版本

            // Stays null when no user is logged in, and the report is still sent.
            String uid = null;
            if (Finals.user != null) {
                uid = Finals.user.getId();
            }
            sendCrashMessage(uid, model, app_type, os_ver, version_name, err_msg);
            if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(thread, e);
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);
            }
        }
    }

    /**
     * Has an empty body, so collected crash data currently goes nowhere.
     */
    private void sendCrashMessage(String u_id, String model, String app_type,
                                  String os_ver, String version_name, String err_msg) {
    }
}
