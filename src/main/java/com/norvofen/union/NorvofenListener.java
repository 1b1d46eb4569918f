package com.norvofen.union;

/**
 * Receives every SDK result as a JSON text {"code":N,"info":"..","data":..}.
 */
public interface NorvofenListener {
    /**
     * The result text holds every field, so callers parse it as JSON to read code, info and data.
     */
    void onCallBack(String result);
}
