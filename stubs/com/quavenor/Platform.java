/*
 * Stand-in for the channel SDK core (com.quavenor), the host program that loads the channel plug-in; it is not
 * to be had. Only the members the plug-in's adapters call, plus the setters its host part uses.
 */
package com.quavenor;

import com.quavenor.notifier.ExitNotifier;
import com.quavenor.notifier.InitNotifier;
import com.quavenor.notifier.LoginNotifier;
import com.quavenor.notifier.LogoutNotifier;
import com.quavenor.notifier.PayNotifier;

/** Holds the game's notifiers; the plug-in reports through them. */
public class Platform {
    private static final Platform instance = new Platform();
    private InitNotifier initNotifier;
    private ExitNotifier exitNotifier;
    private LoginNotifier loginNotifier;
    private LogoutNotifier logoutNotifier;
    private LoginNotifier switchAccountNotifier;
    private PayNotifier payNotifier;
    private boolean showExitDialog = true;

    public static Platform getInstance() {
        return instance;
    }

    public InitNotifier getInitNotifier() { return initNotifier; }
    public void setInitNotifier(InitNotifier n) { initNotifier = n; }
    public ExitNotifier getExitNotifier() { return exitNotifier; }
    public void setExitNotifier(ExitNotifier n) { exitNotifier = n; }
    public LoginNotifier getLoginNotifier() { return loginNotifier; }
    public void setLoginNotifier(LoginNotifier n) { loginNotifier = n; }
    public LogoutNotifier getLogoutNotifier() { return logoutNotifier; }
    public void setLogoutNotifier(LogoutNotifier n) { logoutNotifier = n; }
    public LoginNotifier getSwitchAccountNotifier() { return switchAccountNotifier; }
    public void setSwitchAccountNotifier(LoginNotifier n) { switchAccountNotifier = n; }
    public PayNotifier getPayNotifier() { return payNotifier; }
    public void setPayNotifier(PayNotifier n) { payNotifier = n; }

    /** Whether the channel shows its own exit dialog (set by the core's undefined SdkAdapter). */
    public boolean isShowExitDialog() { return showExitDialog; }
    public void setShowExitDialog(boolean show) { showExitDialog = show; }
}
