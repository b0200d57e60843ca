package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

import com.quatedor.radar.speedcam.ReportAndCheck.DialogReportAndCheck;
import com.quatedor.radar.speedcam.TTSService;
import com.quatedor.radar.speedcam.Widget.BgService;
import com.unity3d.ads.InitializationListener;
import com.unity3d.services.core.properties.SdkProperties;

import java.io.File;

public final class ActionRunnable implements Runnable {
    public final int index;
    public final Object target;
    public final byte type;
    public final Object argument;

    public ActionRunnable(Object obj, int i, Object obj2, byte b) {
        this.type = b;
        this.target = obj;
        this.index = i;
        this.argument = obj2;
    }

    public ActionRunnable(Object obj, Object obj2, int i, byte b) {
        this.type = b;
        this.target = obj;
        this.argument = obj2;
        this.index = i;
    }

    @Override
    public final void run() {
        byte b = this.type;
        int i = this.index;
        Object arg = this.argument;
        Object obj = this.target;
        // the type chosen at construction selects the action to run
        switch (b) {
            case 3:
                DialogReportAndCheck dialog = (DialogReportAndCheck) obj;
                Uri uri = (Uri) arg;
                int requestCode = DialogReportAndCheck.requestCode;
                String str = null;
                long jLength = 0;
                try {
                    str = dialog.getPathFromUri(uri);
                    if (str != null) {
                        jLength = (new File(str).length() / 1024) / 1024;
                    }
                } catch (Exception e) {
                    Object[] objArr = new Object[0];
                    LogTree.debug(objArr);
                }
                dialog.runOnUiThread(new FileSelectedRunnable(dialog, i, str, jLength));
                return;
            case 1:
                ActivityResultRegistryImpl activityResultRegistryImpl = (ActivityResultRegistryImpl) obj;
                Object resultValue = ((ImmediateResult) arg).value;
                String str2 = (String) activityResultRegistryImpl.requestCodeToKey.get(i);
                if (str2 != null) {
                    RegisteredCallback registeredCallback = (RegisteredCallback) activityResultRegistryImpl.keyToCallback.get(str2);
                    if ((registeredCallback != null ? registeredCallback.callback : null) == null) {
                        activityResultRegistryImpl.pendingResults.remove(str2);
                        activityResultRegistryImpl.parsedPendingResults.put(str2, resultValue);
                    } else if (activityResultRegistryImpl.launchedKeys.remove(str2)) {
                        registeredCallback.callback.onActivityResult(resultValue);
                    }
                }
                return;
            case 2:
                ((ActivityResultRegistryImpl) obj).dispatchResult(i, 0, new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) arg));
                return;
            case 4:
                SdkProperties.d((InitializationListener) obj, i, (String) arg);
                return;
            default:
                TTSService service = ((TtsTask) obj).service;
                boolean ready = TTSService.ready;
                service.speak(i, (String) arg);
                return;
            case 0:
                BgService bgService2 = (BgService) obj;
                SharedPreferences sharedPreferences = (SharedPreferences) arg;
                boolean z = BgService.running;
                try {
                    View view = bgService2.widgetView2;
                    if (view != null && bgService2.widgetView3 != null) {
                        boolean z2 = view.getWindowToken() != null;
                        boolean z3 = bgService2.widgetView3.getWindowToken() != null;
                        if (z2 && z3) {
                            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) bgService2.widgetView2.getLayoutParams();
                            WindowManager.LayoutParams layoutParams2 = (WindowManager.LayoutParams) bgService2.widgetView3.getLayoutParams();
                            int width = bgService2.widgetView2.getWidth();
                            if (width <= 0) {
                                width = bgService2.widgetView2.getMeasuredWidth();
                            }
                            if (width <= 0) {
                                width = (int) (bgService2.density * 96.0f);
                            }
                            int width2 = bgService2.widgetView3.getWidth();
                            if (width2 <= 0) {
                                width2 = bgService2.widgetView3.getMeasuredWidth();
                            }
                            if (width2 <= 0) {
                                width2 = (int) (bgService2.density * 96.0f);
                            }
                            int iMax = Math.max(0, (bgService2.screenWidth - width) - ((int) (bgService2.density * 12.0f)));
                            if (layoutParams.x != iMax) {
                                layoutParams.x = iMax;
                                try {
                                    bgService2.windowManager.updateViewLayout(bgService2.widgetView2, layoutParams);
                                } catch (Exception unused) {
                                }
                                sharedPreferences.edit().putInt("widgetx2", layoutParams.x).apply();
                            }
                            int i2 = (iMax - width2) - i;
                            int iMax2 = i2 < 0 ? 0 : i2;
                            if (layoutParams2.x != iMax2) {
                                layoutParams2.x = iMax2;
                                try {
                                    bgService2.windowManager.updateViewLayout(bgService2.widgetView3, layoutParams2);
                                } catch (Exception unused2) {
                                }
                                sharedPreferences.edit().putInt("widgetx3", layoutParams2.x).apply();
                            }
                        }
                    }
                    View view2 = bgService2.widgetView5;
                    if (view2 != null && bgService2.widgetView4 != null) {
                        boolean z4 = view2.getWindowToken() != null;
                        boolean z5 = bgService2.widgetView4.getWindowToken() != null;
                        if (z4 && z5) {
                            WindowManager.LayoutParams layoutParams3 = (WindowManager.LayoutParams) bgService2.widgetView5.getLayoutParams();
                            WindowManager.LayoutParams layoutParams4 = (WindowManager.LayoutParams) bgService2.widgetView4.getLayoutParams();
                            int width3 = bgService2.widgetView5.getWidth();
                            if (width3 <= 0) {
                                width3 = bgService2.widgetView5.getMeasuredWidth();
                            }
                            if (width3 <= 0) {
                                width3 = (int) (bgService2.density * 96.0f);
                            }
                            int width4 = bgService2.widgetView4.getWidth();
                            if (width4 <= 0) {
                                width4 = bgService2.widgetView4.getMeasuredWidth();
                            }
                            if (width4 <= 0) {
                                width4 = (int) (bgService2.density * 120.0f);
                            }
                            int i3 = (int) (bgService2.density * 12.0f);
                            if (layoutParams3.x != i3) {
                                layoutParams3.x = i3;
                                try {
                                    bgService2.windowManager.updateViewLayout(bgService2.widgetView5, layoutParams3);
                                } catch (Exception unused3) {
                                }
                                sharedPreferences.edit().putInt("widgetx5", layoutParams3.x).apply();
                            }
                            int iMax3 = Math.max(0, bgService2.screenWidth - width4);
                            int i4 = i3 + width3 + i;
                            if (i4 > iMax3) {
                                i4 = iMax3;
                            }
                            if (layoutParams4.x != i4) {
                                layoutParams4.x = i4;
                                try {
                                    bgService2.windowManager.updateViewLayout(bgService2.widgetView4, layoutParams4);
                                } catch (Exception unused4) {
                                }
                                sharedPreferences.edit().putInt("widgetx4", layoutParams4.x).apply();
                            }
                        }
                    }
                    return;
                } catch (Exception e) {
                    Strings.logError(e);
                    return;
                }
        }
    }
}
