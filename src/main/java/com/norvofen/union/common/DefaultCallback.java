package com.norvofen.union.common;

/**
 * Result of one platform step: a platform code (10 success, 11 failure, 12 cancel, ...), its message
 * and optional data.
 */
public interface DefaultCallback {
    /**
     * Check resultCode first, because data is optional and may be null.
     */
    void onCallback(int resultCode, String resultMsg, Object data);
}
