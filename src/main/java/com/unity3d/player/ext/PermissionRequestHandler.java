/*
 * If the source is already granted, start runs e at once; otherwise it shows a rationale. execute
 * builds an a_2 request from the source and queues it with BridgeRequestManager. e dispatches
 * granted only when both checks pass and denied otherwise; cancel dispatches denied.
 */
package com.unity3d.player.ext;

public class PermissionRequestHandler extends RationaleRequestBase implements CancelableTask, com.yanzhenjie.permission.bridge.a_2.a_3 {
    public PermissionSource source;

    public PermissionRequestHandler(PermissionSource source) {
        super(source);
        this.source = source;
    }

    // -----------------------------------------------------------------------------------
    // Implement

    @Override
    public void cancel() {
        dispatchDenied();
    }

    @Override
    public void e() {
        // Both the source's own state and verifyGranted on its context must agree before granted
        // is dispatched.
        if (source.isGranted() && RationaleRequestBase.verifyGranted(source.getContext())) dispatchGranted();
        else dispatchDenied();
    }

    @Override
    public void execute() {
        com.yanzhenjie.permission.bridge.a_2 request = new com.yanzhenjie.permission.bridge.a_2(source);
        request.g(4);
        request.e(this);
        BridgeRequestManager.getInstance().add(request);
    }

    @Override
    public void start() {
        if (source.isGranted()) e();
        else showRationale(this);
    }
}
