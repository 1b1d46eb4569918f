/*
 * Checks a list of permissions and reports them as granted or denied. start filters the list set
 * by permissions and finds the entries the rationale checker denies. If there are any, it shows a
 * rationale for those that need one, or else queues an a_2 bridge request with the denied ones.
 * With none denied, start goes straight to e. e re-checks the full list with the default checker
 * on a background task. It then dispatches granted with the whole list, or denied with the entries
 * still refused.
 */
package com.unity3d.player.ext;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * [运行权限任务请求实现]
 */
public class PermissionRequestTask extends PermissionRequestBase implements CancelableTask, com.yanzhenjie.permission.bridge.a_2.a_3 {
    /**
     * rationaleChecker decides what start asks for, and defaultChecker decides the final result in
     * e.
     */
    public static final PermissionChecker rationaleChecker = new ContextPermissionChecker();
    public static final PermissionChecker defaultChecker = new DefaultPermissionChecker();

    public PermissionSource source; // 权限请求上下文关联对象
    public List<String> permissionList; // 用户传入的权限列表
    public List<String> deniedPermissions; // 已被拒绝的权限列表，即需要请求的权限列表

    public static PermissionChecker getDefaultChecker() {
        return defaultChecker;
    }

    public static PermissionSource getSource(PermissionRequestTask task) {
        return task.source;
    }

    public static List getPermissionList(PermissionRequestTask task) {
        return task.permissionList;
    }

    public PermissionRequestTask(PermissionSource source) {
        super(source);
        this.source = source;
    }

    // -----------------------------------------------------------------------------------
    // Implement

    @Override
    public void cancel() {
        // Cancelling still re-checks, so any permission granted in the meantime is reported as
        // granted.
        e();
    }

    @Override
    public PermissionBuilder permissions(@NonNull String... permissions) {
        this.permissionList = new ArrayList<>();
        this.permissionList.addAll(Arrays.asList(permissions));
        return this;
    }

    @Override
    public void e() {
        new AsyncTaskRunner<List<String>>(source.getContext()) {
            @Override
            public List<String> doInBackground(Void... voids) {
                return PermissionRequestBase.getDeniedPermissions(getDefaultChecker(),
                        getSource(PermissionRequestTask.this), getPermissionList(PermissionRequestTask.this));
            }

            @Override
            public void onFinish(List<String> denied) {
                // An empty result means every permission passed the default checker, so the
                // original full list is reported as granted.
                if (denied.isEmpty()) {
                    PermissionRequestTask.this.dispatchGranted(getPermissionList(PermissionRequestTask.this));
                } else {
                    PermissionRequestTask.this.dispatchDenied(denied);
                }
            }
        }.start();
    }

    @Override
    public void execute() {
        com.yanzhenjie.permission.bridge.a_2 request = new com.yanzhenjie.permission.bridge.a_2(source);
        request.g(2);
        request.f(deniedPermissions);
        request.e(this);

        BridgeRequestManager.getInstance().add(request);
    }

    @Override
    public void start() {
        // Filtering runs before the denial check, so deniedPermissions and the final report use
        // the filtered list.
        permissionList = PermissionRequestBase.filterPermissions(permissionList);
        deniedPermissions = PermissionRequestBase.getDeniedPermissions(rationaleChecker, source, permissionList);

        if (deniedPermissions.size() > 0) {
            List<String> rationaleList = PermissionRequestBase.getRationalePermissions(source, deniedPermissions);
            if (rationaleList.size() > 0) {
                showRationale(rationaleList, this);
            } else {
                execute();
            }
        } else {
            e();
        }
    }

}
