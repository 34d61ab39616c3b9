/*
 * Routes a broadcast to a screen chosen by its integer "receiver_type" extra and by which screens
 * are registered in the app's own ActivityManager registry. onReceive reuses the received Intent
 * as the launch Intent, so its extras reach the target screen. Each type from 99 to 117, except
 * 114, makes the same three-way choice. If the main maintenance screen is registered, it opens a
 * screen chosen by the type. If neither the main nor the login screen is registered, it opens the
 * main or login screen depending on the saved "isSave" flag. Otherwise it finishes the registered
 * screens and opens the guide screen; type 118 launches another installed package, and any other
 * value does nothing.
 */
package com.belvador.mhts.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.belvador.mhts.activity.alarm.NewAlarmInfoActivity;
import com.belvador.mhts.activity.guid.GuidHomeAcitvity;
import com.belvador.mhts.activity.home.MaintenanceFragmentActivity;
import com.belvador.mhts.activity.login.NewPhoneLoginActivity;
import com.belvador.mhts.activity.message.MessageActivity;
import com.belvador.mhts.activity.monitor.HydraulicPressureActivity;
import com.belvador.mhts.activity.monitor.LiquidLevelActivity;
import com.belvador.mhts.activity.monitor.firehydrant.WaterHydraulicActivity;
import com.belvador.mhts.activity.news.NewsGameActivity;
import com.belvador.mhts.common.ActivityManager;
import com.belvador.mhts.util.SharedConfiger;

import java.util.Map;

/**
 * Holds no fields and recomputes every decision per broadcast from the registry and shared
 * preferences, so the same broadcast received twice can route differently if screens opened or
 * closed in between.
 */
public class SwitchReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra yields 0, which matches no case and falls to default, so the broadcast
        // is dropped without any screen opening; an intent with receiver_type 114 is dropped the
        // same way because no case handles it.
        int receiver_type = intent.getIntExtra("receiver_type", 0);
        // A BroadcastReceiver's Context is not an Activity, so startActivity needs
        // FLAG_ACTIVITY_NEW_TASK; addFlags keeps any flags the sender already set, unlike the
        // setFlags calls in the guide-screen branches, which replace them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Logs every received type at error level, including types that are then ignored.
        Log.e("SwitchReceiver","----SwitchReceiver---"+receiver_type);

        // Every case from 99 to 117 repeats the same nested if/else and differs only in the class
        // chosen in its first branch, so a change to the fallback routing must be copied into each
        // case.
        switch (receiver_type) {
            case 99:
                // True only when the main maintenance screen is registered; this is the only
                // branch where the type decides the target.
                if (isRunningApp()) {// 当前应用正在运行
                    intent.setClass(context, MaintenanceFragmentActivity.class);

                } else {
                    // Reached only when the main screen is not registered, so isLoginningApp is
                    // true exactly when the login screen is not registered either, meaning neither
                    // entry screen is open.
                    if (isLoginningApp()) {
                        // Reads the persisted "isSave" preference through SharedConfiger; when
                        // true the main screen opens directly, otherwise the phone login screen
                        // opens.
                        if (SharedConfiger.getBoolean(context, "isSave")) {
                            intent.setClass(context, MaintenanceFragmentActivity.class);
                        } else {
                            intent.setClass(context, NewPhoneLoginActivity.class);
                        }
                    } else {
                        // Reached when the login screen is registered but the main screen is not;
                        // the registry is asked to finish its screens before the guide screen is
                        // launched.
                        ActivityManager.finishAll();
                        // setFlags overwrites every flag on the reused intent, including any set
                        // by the sender and the one added above, leaving only NEW_TASK and
                        // RESET_TASK_IF_NEEDED.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.setClass(context, GuidHomeAcitvity.class);
                    }
                }
                // The received intent itself, now carrying a component, is started, so extras such
                // as receiver_type travel to whichever screen was chosen.
                context.startActivity(intent);
                break;
            case 100:
                if (isRunningApp()) {// 当前应用正在运行
                    intent.setClass(context, MaintenanceFragmentActivity.class);

                } else {
                    if (isLoginningApp()) {
                        if (SharedConfiger.getBoolean(context, "isSave")) {
                            intent.setClass(context, MaintenanceFragmentActivity.class);
                        } else {
                            intent.setClass(context, NewPhoneLoginActivity.class);
                        }
                    } else {
                        ActivityManager.finishAll();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.setClass(context, GuidHomeAcitvity.class);
                    }
                }
                context.startActivity(intent);
                break;
            case 101:
                if (isRunningApp()) {// 当前应用正在运行
                    intent.setClass(context, MaintenanceFragmentActivity.class);
                } else {
                    if (isLoginningApp()) {
                        if (SharedConfiger.getBoolean(context, "isSave")) {
                            intent.setClass(context, MaintenanceFragmentActivity.class);
                        } else {
                            intent.setClass(context, NewPhoneLoginActivity.class);
                        }
                    } else {
                        ActivityManager.finishAll();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.setClass(context, GuidHomeAcitvity.class);
                    }
                }
                context.startActivity(intent);
                break;
            case 102:
                if (isRunningApp()) {// 当前应用正在运行
                    intent.setClass(context, MaintenanceFragmentActivity.class);

                } else {
                    if (isLoginningApp()) {
                        if (SharedConfiger.getBoolean(context, "isSave")) {
                            intent.setClass(context, MaintenanceFragmentActivity.class);
                        } else {
                            intent.setClass(context, NewPhoneLoginActivity.class);
                        }
                    } else {
                        ActivityManager.finishAll();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.setClass(context, GuidHomeAcitvity.class);
                    }
                }
                context.startActivity(intent);
                break;
            case 103:
                if (isRunningApp()) {// 当前应用正在运行
                    intent.setClass(context, MaintenanceFragmentActivity.class);

                } else {
                    if (isLoginningApp()) {
                        if (SharedConfiger.getBoolean(context, "isSave")) {
                            intent.setClass(context, MaintenanceFragmentActivity.class);
                        } else {
                            intent.setClass(context, NewPhoneLoginActivity.class);
                        }
                    } else {
                        ActivityManager.finishAll();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.setClass(context, GuidHomeAcitvity.class);
                    }
                }
                context.startActivity(intent);
                break;

            case 104:
                if (isRunningApp()) {// 当前应用正在运行
                    intent.setClass(context, MaintenanceFragmentActivity.class);

                } else {
                    if (isLoginningApp()) {
                        if (SharedConfiger.getBoolean(context, "isSave")) {
                            intent.setClass(context, MaintenanceFragmentActivity.class);
                        } else {
                            intent.setClass(context, NewPhoneLoginActivity.class);
                        }
                    } else {
                        ActivityManager.finishAll();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.setClass(context, GuidHomeAcitvity.class);
                    }
                }
                context.startActivity(intent);
                break;

            case 105:
                if (isRunningApp()) {// 当前应用正在运行
                    intent.setClass(context, MaintenanceFragmentActivity.class);

                } else {
                    if (isLoginningApp()) {
                        if (SharedConfiger.getBoolean(context, "isSave")) {
                            intent.setClass(context, MaintenanceFragmentActivity.class);
                        } else {
                            intent.setClass(context, NewPhoneLoginActivity.class);
                        }
                    } else {
                        ActivityManager.finishAll();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.setClass(context, GuidHomeAcitvity.class);
                    }
                }
                context.startActivity(intent);
                break;

            // Differs from the plain cases only when the main screen is registered, where
            // NewAlarmInfoActivity opens instead; when the main screen is not registered it still
            // lands on the main, login or guide screen.
            case 106://待处理报警任务
                if (isRunningApp()) {// 当前应用正在运行
                    intent.setClass(context, NewAlarmInfoActivity.class);

                } else {
                    if (isLoginningApp()) {
                        if (SharedConfiger.getBoolean(context, "isSave")) {
                            intent.setClass(context, MaintenanceFragmentActivity.class);
                        } else {
                            intent.setClass(context, NewPhoneLoginActivity.class);
                        }
                    } else {
                        ActivityManager.finishAll();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.setClass(context, GuidHomeAcitvity.class);
                    }
                }
                context.startActivity(intent);
                break;
            // Types 107 and 109 both open MessageActivity when the main screen is registered and
            // otherwise follow the common fallback.
            case 107:
                if (isRunningApp()) {// 当前应用正在运行
                    intent.setClass(context, MessageActivity.class);
                } else {
                    if (isLoginningApp()) {
                        if (SharedConfiger.getBoolean(context, "isSave")) {
                            intent.setClass(context, MaintenanceFragmentActivity.class);
                        } else {
                            intent.setClass(context, NewPhoneLoginActivity.class);
                        }
                    } else {
                        ActivityManager.finishAll();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.setClass(context, GuidHomeAcitvity.class);
                    }
                }
                context.startActivity(intent);
                break;
            case 108:
                if (isRunningApp()) {// 当前应用正在运行
                    intent.setClass(context, MaintenanceFragmentActivity.class);

                } else {
                    if (isLoginningApp()) {
                        if (SharedConfiger.getBoolean(context, "isSave")) {
                            intent.setClass(context, MaintenanceFragmentActivity.class);
                        } else {
                            intent.setClass(context, NewPhoneLoginActivity.class);
                        }
                    } else {
                        ActivityManager.finishAll();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.setClass(context, GuidHomeAcitvity.class);
                    }
                }
                context.startActivity(intent);
                break;
            case 109:
                if (isRunningApp()) {// 当前应用正在运行
                    intent.setClass(context, MessageActivity.class);
                } else {
                    if (isLoginningApp()) {
                        if (SharedConfiger.getBoolean(context, "isSave")) {
                            intent.setClass(context, MaintenanceFragmentActivity.class);
                        } else {
                            intent.setClass(context, NewPhoneLoginActivity.class);
                        }
                    } else {
                        ActivityManager.finishAll();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.setClass(context, GuidHomeAcitvity.class);
                    }
                }
                context.startActivity(intent);
                break;
            case 110:
                if (isRunningApp()) {// 当前应用正在运行
                    intent.setClass(context, MaintenanceFragmentActivity.class);
                } else {
                    if (isLoginningApp()) {
                        if (SharedConfiger.getBoolean(context, "isSave")) {
                            intent.setClass(context, MaintenanceFragmentActivity.class);
                        } else {
                            intent.setClass(context, NewPhoneLoginActivity.class);
                        }
                    } else {
                        ActivityManager.finishAll();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.setClass(context, GuidHomeAcitvity.class);
                    }
                }
                context.startActivity(intent);
                break;
            case 111:
                if (isRunningApp()) {// 当前应用正在运行
                    intent.setClass(context, MaintenanceFragmentActivity.class);
                } else {
                    if (isLoginningApp()) {
                        if (SharedConfiger.getBoolean(context, "isSave")) {
                            intent.setClass(context, MaintenanceFragmentActivity.class);
                        } else {
                            intent.setClass(context, NewPhoneLoginActivity.class);
                        }
                    } else {
                        ActivityManager.finishAll();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.setClass(context, GuidHomeAcitvity.class);
                    }
                }
                context.startActivity(intent);
                break;
            // Type 112 opens HydraulicPressureActivity, and 113 below opens LiquidLevelActivity,
            // only while the main screen is registered; otherwise both take the common fallback.
            case 112:

                if (isRunningApp()) {// 当前应用正在运行
                    intent.setClass(context, HydraulicPressureActivity.class);
                } else {
                    if (isLoginningApp()) {
                        if (SharedConfiger.getBoolean(context, "isSave")) {
                            intent.setClass(context, MaintenanceFragmentActivity.class);
                        } else {
                            intent.setClass(context, NewPhoneLoginActivity.class);
                        }
                    } else {
                        ActivityManager.finishAll();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.setClass(context, GuidHomeAcitvity.class);
                    }
                }
                context.startActivity(intent);
                break;
            case 113:

                if (isRunningApp()) {// 当前应用正在运行
                    intent.setClass(context, LiquidLevelActivity.class);
                } else {
                    if (isLoginningApp()) {
                        if (SharedConfiger.getBoolean(context, "isSave")) {
                            intent.setClass(context, MaintenanceFragmentActivity.class);
                        } else {
                            intent.setClass(context, NewPhoneLoginActivity.class);
                        }
                    } else {
                        ActivityManager.finishAll();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.setClass(context, GuidHomeAcitvity.class);
                    }
                }
                context.startActivity(intent);
                break;
            // Opens NewsGameActivity only while the main screen is registered; otherwise the
            // common fallback applies.
            case 115://游戏-答题推荐
                if (isRunningApp()) {// 当前应用正在运行
                    intent.setClass(context, NewsGameActivity.class);
                } else {
                    if (isLoginningApp()) {
                        if (SharedConfiger.getBoolean(context, "isSave")) {
                            intent.setClass(context, MaintenanceFragmentActivity.class);
                        } else {
                            intent.setClass(context, NewPhoneLoginActivity.class);
                        }
                    } else {
                        ActivityManager.finishAll();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.setClass(context, GuidHomeAcitvity.class);
                    }
                }
                context.startActivity(intent);
                break;
            // Opens WaterHydraulicActivity only while the main screen is registered; otherwise the
            // common fallback applies.
            case 116://消火栓
                if (isRunningApp()) {// 当前应用正在运行
                    intent.setClass(context, WaterHydraulicActivity.class);
                } else {
                    if (isLoginningApp()) {
                        if (SharedConfiger.getBoolean(context, "isSave")) {
                            intent.setClass(context, MaintenanceFragmentActivity.class);
                        } else {
                            intent.setClass(context, NewPhoneLoginActivity.class);
                        }
                    } else {
                        ActivityManager.finishAll();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.setClass(context, GuidHomeAcitvity.class);
                    }
                }
                context.startActivity(intent);
                break;
            // Type 117 routes like 99 through 105, 108, 110 and 111, opening the main screen both
            // when it is already registered and when the saved flag is set.
            case 117:
                if (isRunningApp()) {// 当前应用正在运行
                    intent.setClass(context, MaintenanceFragmentActivity.class);
                } else {
                    if (isLoginningApp()) {
                        if (SharedConfiger.getBoolean(context, "isSave")) {
                            intent.setClass(context, MaintenanceFragmentActivity.class);
                        } else {
                            intent.setClass(context, NewPhoneLoginActivity.class);
                        }
                    } else {
                        ActivityManager.finishAll();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.setClass(context, GuidHomeAcitvity.class);
                    }
                }
                context.startActivity(intent);
                break;
            // Ignores the received intent and its extras and consults neither the registry nor the
            // preferences.
            case 118://跳转安全通
                PackageManager packageManager = context.getPackageManager();
                // getLaunchIntentForPackage returns null when that package is not installed or has
                // no launcher entry, in which case the check below skips the launch and nothing
                // starts.
                Intent launchIntent = packageManager.getLaunchIntentForPackage("com.belvador.mhsafe");

                if (launchIntent != null) {
                    // setFlags replaces whatever flags the package manager put on the launch
                    // intent, so the other app is started as a new task that the system may reset
                    // if needed.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(launchIntent);
                }
                break;

            // Covers 0 from a missing extra, 114 and every other unlisted value: no screen is
            // started.
            default:
                break;
        }
    }

    /**
     * MaintenanceFragmentActivity 是否已打开
     */
    private boolean isRunningApp() {
        // Dereferences the returned map without a null check, so a null registry would throw
        // NullPointerException here and in isLoginningApp.
        Map<String, Activity> map = ActivityManager.getActivities();
        // Looks up by simple class name, so the registry must key each screen by getSimpleName; a
        // screen stored under another key reads as not open.
        Activity act = map.get(MaintenanceFragmentActivity.class.getSimpleName());
        // Only the presence of an entry is checked; the activity's own state, such as whether it
        // is in the background, is not examined.
        return act == null ? false : true;
    }

    /**
     * 登录页与主页是否都未打开
     */
    private boolean isLoginningApp() {
        // Reads the registry afresh rather than sharing the map fetched by isRunningApp, so a
        // screen registered between the two calls is seen here.
        Map<String, Activity> map = ActivityManager.getActivities();
        Activity loginAct = map.get(NewPhoneLoginActivity.class.getSimpleName());
        // True only when both the login and main screens are absent. For example, with only the
        // guide screen registered it returns true, while with the login screen registered it
        // returns false even though the main screen is absent.
        return (loginAct == null && map.get(MaintenanceFragmentActivity.class.getSimpleName()) == null) ? true : false;
    }

}
