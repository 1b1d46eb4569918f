/*
 * Shows a modal welcome dialog that either auto-logs in with the login type saved after the last
 * success or offers buttons to pick one. showDialog moves to the main thread, dismisses and clears
 * any earlier build, inflates the layout through initViews, and can show it. initViews reads the
 * saved type from shared preferences; for any type but None it shows the switch group and starts a
 * LoginCountdown whose onFinish runs that type's login, while the switch button cancels it and
 * reveals the buttons. Every successful login writes its type back to the same key, reports three
 * strings to GameSdk and dismisses; failures show a toast.
 */
package com.branefen.ext;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavenor.BaseCallBack;

public class LoginDialog extends Dialog implements DialogInterface {
    /**
     * Root of the inflated layout; initViews replaces it and clearViews leaves it set.
     */
    private View welcomeView;
    private LinearLayout switchGroup;
    private LinearLayout buttonGroup;
    private LinearLayout privacyGroup;
    private Button ggButton;
    private Button ggGameButton;
    private Button fbButton;
    private Button switchButton;
    /**
     * Holds the countdown label; LoginCountdown writes to it only on the main thread.
     */
    private TextView autoLoginText;
    private CheckBox privacyCheckBox;
    private TextView privacyLink;

    //CountDown Time launcher
    private LoginCountdown countdownTimer;

    /**
     * Context for privacy checks, preference writes and localized strings inside callbacks;
     * showWelcome also builds views with it.
     */
    private Activity activity;

    /**
     * Stored in preferences with name() and read back with valueOf, so renaming a constant orphans
     * saved values; the lowercase name also builds string keys, e.g. Facebook becomes
     * text_login_with_facebook.
     */
    public enum LoginType {
        Google,
        GoogleGame,
        Facebook,
        None
    }

    /**
     * showDialog's switch builds views only for Welcome_Simple.
     */
    public enum DialogType {
        Welcome_Simple
    }

    public LoginDialog(Activity activity) {

        // Style id is looked up by name at run time through ResourceHelper.
        super(activity, ResourceHelper.getResourceId(activity, "style", "login_dialog"));
        this.activity = activity;
        Logger.info("LoginDialog: begin");
        Logger.warn(UiThread.describeThread());
    }

    /**
     * Callable from any thread: off the main thread it reposts itself with the same arguments and
     * returns, so all view work below runs on the main thread.
     */
    public void showDialog(final Context context, final DialogType dt, final boolean directShow, final Object... args) {
        if (!UiThread.isMainThread()) {
            UiThread.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    showDialog(context, dt, directShow, args);
                }
            });
            return;
        }

        // Dismissing also triggers onStop, which cancels the running countdown before the views
        // are rebuilt.
        if (isShowing()) {
            dismiss();
        }
        // Cancels the old timer and drops the old view references before rebuilding.
        clearViews();
        Logger.info("LoginDialog: init " + dt.toString());
        switch (dt) {
            case Welcome_Simple:
                initViews(context);
                break;
            default:
                break;
        }
        // With no back or outside-touch cancel and no cancel listener, the dialog stays up until
        // something calls dismiss, as each login success does.
        setCancelable(false);
        setOnCancelListener(null);
        setCanceledOnTouchOutside(false);
        setContentView(welcomeView);
        // Full width, with height following the layout's content.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // With directShow false the dialog is built but left hidden for the caller to show later.
        if (directShow) {
            show();
        }
    }

    public void showWelcome(boolean directShow) {
        // Builds the welcome layout using the activity given to the constructor as context.
        showDialog(activity, DialogType.Welcome_Simple, directShow);
    }

    /**
     * The layout must contain every id looked up below; a missing one leaves its field null and
     * the later setVisibility or setOnClickListener call throws.
     */
    void initViews(final Context context) {
        //switchGroup: include button of switch
        welcomeView = View.inflate(context, ResourceHelper.getResourceId(context, "layout", "joysdk_dialog_welcome"), null);

        switchGroup = welcomeView.findViewById(ResourceHelper.getResourceId(context, "id", "welcome_group_switch"));

        buttonGroup = welcomeView.findViewById(ResourceHelper.getResourceId(context, "id", "welcome_button_group"));

        privacyGroup = welcomeView.findViewById(ResourceHelper.getResourceId(context, "id", "welcome_privacy_1"));

        ggButton = welcomeView.findViewById(ResourceHelper.getResourceId(context, "id", "welcome_button_gg"));

        ggGameButton = welcomeView.findViewById(ResourceHelper.getResourceId(context, "id", "welcome_button_gg_game"));

        fbButton = welcomeView.findViewById(ResourceHelper.getResourceId(context, "id", "welcome_button_fb"));

        switchButton = welcomeView.findViewById(ResourceHelper.getResourceId(context, "id", "welcome_but_switch"));

        autoLoginText = welcomeView.findViewById(ResourceHelper.getResourceId(context, "id", "text_auto_login_time"));

        privacyCheckBox = welcomeView.findViewById(ResourceHelper.getResourceId(context, "id", "welcome_privacy_button_1"));

        privacyLink = welcomeView.findViewById(ResourceHelper.getResourceId(context, "id", "welcome_privacy_button_2"));

        // Same preferences file and key that every login success writes, so the next dialog
        // resumes the last successful type.
        final SharedPreferences prefs = context.getSharedPreferences(LoginConstants.sdkName, Context.MODE_PRIVATE);

        String savedType = prefs.getString(LoginConstants.preLoginType, "None");
        // The default "None" leads to the button list; saved text that matches no constant makes
        // valueOf throw IllegalArgumentException here.
        final LoginType loginType = LoginType.valueOf(savedType);
        long millisInFuture;
        // Google waits two seconds before auto-login, every other type three; ticks come every
        // 1000 ms.
        if(loginType == LoginType.Google){
            millisInFuture = 2*1000;
        }else {
            millisInFuture = 3*1000;
        }
        // Built even for None so switchButton and clearViews find a timer; a None timer is never
        // started and sets no text. It must come after the findViewById calls, because its
        // constructor writes to autoLoginText.
        countdownTimer = new LoginCountdown(loginType, millisInFuture, 1000);

        // A saved type shows only the switch group and starts the countdown; with none, the login
        // buttons show at once.
        if (loginType != LoginType.None) {
            switchGroup.setVisibility(View.VISIBLE);
            buttonGroup.setVisibility(View.GONE);
            countdownTimer.start();
        } else {
            switchGroup.setVisibility(View.GONE);
            buttonGroup.setVisibility(View.VISIBLE);
        }
        // Switching cancels the countdown before onFinish can fire and swaps in the manual
        // buttons.
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countdownTimer.cancel();
                switchGroup.setVisibility(View.GONE);
                buttonGroup.setVisibility(View.VISIBLE);
            }
        });

        if(true) {
            ggGameButton.setVisibility( View.GONE);
        }

        // Each login button runs the same chain: a privacy check with isMainland false, then the
        // login on the main thread. onAgree may arrive on PrivacyFetchTask's worker thread, which
        // is why it goes back through runOnUiThread.
        ggGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyDialog.checkPrivacy(false, activity, new PrivacyDialog.PrivacyCallback() {
                    public void onAgree() {
                        UiThread.runOnUiThread(new Runnable() {
                            public void run() {
                                SdkInitManager.getInstance().init(new BaseCallBack() {
                                    @Override
                                    public void onSuccess(final Object... args) {
                                        // commit writes synchronously, so the type is stored
                                        // before the result is reported.
                                        activity.getSharedPreferences(LoginConstants.sdkName, Context.MODE_PRIVATE).edit().putString(LoginConstants.preLoginType, LoginType.GoogleGame.name()).commit();

                                        UiThread.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // args must hold at least three strings, passed on
                                                // with a per-path tag; fewer or non-string values
                                                // throw here.
                                                GameSdk.getInstance().notifyResult("ggg", (String) args[0], (String) args[1], (String) args[2]);
                                                LoginDialog.this.dismiss();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailed(Object... args) {
                                        // args[0] must be a string message; the dialog stays open
                                        // with its buttons.
                                        GameSdk.getInstance().showToast((String) args[0]);
                                    }
                                });
                            }
                        });
                    }

                    // Refusing privacy leaves the dialog as it is, so the user can pick again.
                    public void onRefuse() {
                    }
                });
            }
        });

        // Same chain as above, but with an interactive signIn and Google stored as the type.
        ggButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyDialog.checkPrivacy(false, activity, new PrivacyDialog.PrivacyCallback() {
                    public void onAgree() {
                        UiThread.runOnUiThread(new Runnable() {
                            public void run() {
                                GooglePlayManager.getInstance().signIn(new BaseCallBack() {
                                    @Override
                                    public void onSuccess(final Object... args) {
                                        activity.getSharedPreferences(LoginConstants.sdkName, Context.MODE_PRIVATE).edit().putString(LoginConstants.preLoginType, LoginType.Google.name()).commit();
                                        UiThread.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                GameSdk.getInstance().notifyResult("gg", (String) args[0], (String) args[1], (String) args[2]);
                                                LoginDialog.this.dismiss();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailed(Object... args) {
                                        GameSdk.getInstance().showToast((String) args[0]);
                                    }
                                });
                            }
                        });
                    }

                    public void onRefuse() {
                    }
                });
            }
        });

        // Same chain, logging in through FacebookHelper and storing Facebook.
        fbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyDialog.checkPrivacy(false, activity, new PrivacyDialog.PrivacyCallback() {
                    public void onAgree() {
                        UiThread.runOnUiThread(new Runnable() {
                            public void run() {
                                FacebookHelper.getInstance().login(new BaseCallBack() {
                                    @Override
                                    public void onSuccess(final Object... args) {
                                        activity.getSharedPreferences(LoginConstants.sdkName, Context.MODE_PRIVATE).edit().putString(LoginConstants.preLoginType, LoginType.Facebook.name()).commit();
                                        UiThread.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                GameSdk.getInstance().notifyResult("fb", (String) args[0], (String) args[1], (String) args[2]);
                                                LoginDialog.this.dismiss();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailed(Object... args) {
                                        GameSdk.getInstance().showToast((String) args[0]);
                                    }
                                });
                            }
                        });
                    }

                    public void onRefuse() {
                    }
                });
            }
        });

        // Runs the same privacy check; agreeing ticks privacyCheckBox on the main thread,
        // immediately when checkPrivacy agrees without showing a page.
        privacyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyDialog.checkPrivacy(false, activity, new PrivacyDialog.PrivacyCallback() {
                    @Override
                    public void onAgree() {
                        UiThread.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                privacyCheckBox.setChecked(true);
                            }
                        });
                    }

                    @Override
                    public void onRefuse() {
                    }
                });
            }
        });
    }

    /**
     * Cancels any timer still running and nulls the references. The view tree is not torn down here.
     */
    private void clearViews() {
        // Cancel first: a timer left running would still fire onFinish, which reads this dialog's
        // fields and starts a login.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = null;
        switchGroup = null;
        buttonGroup = null;
        privacyGroup = null;
        ggButton = null;
        ggGameButton = null;
        fbButton = null;
        switchButton = null;
        autoLoginText = null;
        privacyCheckBox = null;
        privacyLink = null;
    }

    /**
     * Stops the countdown, so a dismissed dialog, such as one a new loading dialog replaced,
     * starts no login.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * A non-static inner class, so every callback reads autoLoginText, switchButton and the groups
     * from the enclosing dialog when it runs; those fields must be set by then.
     */
    class LoginCountdown extends CountDownTimer {

        private LoginType loginType;

        public LoginCountdown(LoginType loginType, long start, long interval) {
            super(start, interval);
            this.loginType = loginType;
            // Shows the label without a count before the first tick; when built from initViews on
            // the main thread this runs inline.
            if (loginType != LoginType.None) {
                UiThread.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A missing string resource for this key makes getString throw
                        // Resources.NotFoundException.
                        String localizedString = ResourceHelper.getLocalizedString("text_login_with_" + loginType.name().toLowerCase(), activity);
                        autoLoginText.setText(localizedString + "... ");
                    }
                });
            }
        }

        /**
         * Runs only if the delay ends without a cancel. Hiding the switch button first stops the
         * user from switching away once the login has begun.
         */
        @Override
        public void onFinish() {
            UiThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String localizedString = ResourceHelper.getLocalizedString("text_login_with_" + loginType.name().toLowerCase(), activity);
                    autoLoginText.setText(localizedString + "... ");
                    switchButton.setVisibility(View.GONE);
                    switch (loginType) {
                        case Google:
                            // Auto-login uses signInSilently, unlike the Google button's
                            // interactive signIn.
                            GooglePlayManager.getInstance().signInSilently(new BaseCallBack() {
                                @Override
                                public void onSuccess(final Object... args) {
                                    activity.getSharedPreferences(LoginConstants.sdkName, Context.MODE_PRIVATE).edit().putString(LoginConstants.preLoginType, LoginType.Google.name()).commit();
                                    UiThread.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            GameSdk.getInstance().notifyResult("gg", (String) args[0], (String) args[1], (String) args[2]);
                                            LoginDialog.this.dismiss();
                                        }
                                    });
                                }

                                // Here and in each case below, a failure swaps the switch group
                                // for the manual buttons so the user can choose another path.
                                @Override
                                public void onFailed(Object... args) {
                                    GameSdk.getInstance().showToast((String) args[0]);
                                    UiThread.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            switchGroup.setVisibility(View.GONE);
                                            buttonGroup.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            });
                            break;
                        case Facebook:
                            // Uses the same login call as the Facebook button.
                            FacebookHelper.getInstance().login(new BaseCallBack() {
                                @Override
                                public void onSuccess(final Object... args) {
                                    activity.getSharedPreferences(LoginConstants.sdkName, Context.MODE_PRIVATE).edit().putString(LoginConstants.preLoginType, LoginType.Facebook.name()).commit();
                                    UiThread.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            GameSdk.getInstance().notifyResult("fb", (String) args[0], (String) args[1], (String) args[2]);
                                            LoginDialog.this.dismiss();
                                        }
                                    });
                                }

                                @Override
                                public void onFailed(Object... args) {
                                    GameSdk.getInstance().showToast((String) args[0]);
                                    UiThread.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            switchGroup.setVisibility(View.GONE);
                                            buttonGroup.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            });
                            break;
                        case GoogleGame:
                            // Runs the same SdkInitManager init call as the GoogleGame button.
                            SdkInitManager.getInstance().init(new BaseCallBack() {
                                @Override
                                public void onSuccess(final Object... args) {
                                    activity.getSharedPreferences(LoginConstants.sdkName, Context.MODE_PRIVATE).edit().putString(LoginConstants.preLoginType, LoginType.GoogleGame.name()).commit();

                                    UiThread.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            GameSdk.getInstance().notifyResult("ggg", (String) args[0], (String) args[1], (String) args[2]);
                                            LoginDialog.this.dismiss();
                                        }
                                    });
                                }

                                @Override
                                public void onFailed(Object... args) {
                                    GameSdk.getInstance().showToast((String) args[0]);
                                    UiThread.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            switchGroup.setVisibility(View.GONE);
                                            buttonGroup.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }
                            });
                            break;
                        // None never reaches this point, because its timer is never started.
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            UiThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Rounds rather than truncates: 2996 ms left shows 3s, where integer division
                    // would show 2s.
                    int seconds = (int) Math.round(millisUntilFinished / 1000.0);
                    String localizedString = ResourceHelper.getLocalizedString("text_login_with_" + loginType.name().toLowerCase(), activity);
                    autoLoginText.setText(localizedString + "... " + seconds + "s");
                }
            });
        }
    }
}
