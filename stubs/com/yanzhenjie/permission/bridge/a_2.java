// Stand-in for the permission request library's bridge request (kept under its shortened name a_2):
// what to ask the bridge activity for (type), the permissions, and the callback a_3.e() to run after.
package com.yanzhenjie.permission.bridge;

import com.unity3d.player.ext.PermissionSource;

import java.util.List;

public class a_2 {

    public interface a_3 {
        void e();
    }

    public final PermissionSource source;
    public int type;
    public List<String> permissions;
    public a_3 callback;

    public a_2(PermissionSource source) {
        this.source = source;
    }

    public void g(int type) {
        this.type = type;
    }

    public void f(List<String> permissions) {
        this.permissions = permissions;
    }

    public void e(a_3 callback) {
        this.callback = callback;
    }
}
