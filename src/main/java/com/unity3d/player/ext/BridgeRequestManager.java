package com.unity3d.player.ext;

import android.content.Intent;

import com.yanzhenjie.permission.bridge.a_2;

import java.util.LinkedList;

/**
 * Runs bridge requests one at a time: each opens PermissionBridgeActivity, and when that activity
 * is done the request's callback runs and the next request starts.
 */
public class BridgeRequestManager {

    public static final BridgeRequestManager instance = new BridgeRequestManager();

    public static BridgeRequestManager getInstance() {
        return instance;
    }

    public final LinkedList<a_2> requests = new LinkedList<>();

    public void add(a_2 request) {
        requests.add(request);
        // Only the first request launches at once; later ones wait for finish.
        if (requests.size() == 1) launch();
    }

    public a_2 current() {
        return requests.peek();
    }

    public void launch() {
        a_2 request = requests.peek();
        // Starts from the request's own source. The bridge activity reads the request back through
        // current().
        request.source.startActivity(new Intent(request.source.getContext(), PermissionBridgeActivity.class));
    }

    /**
     * Called by the bridge activity when its request is done.
     */
    public void finish() {
        a_2 request = requests.poll();
        // The next request launches before the callback runs. A request added from the callback
        // then queues behind it rather than launching twice.
        if (!requests.isEmpty()) launch();
        if (request != null && request.callback != null) request.callback.e();
    }
}
