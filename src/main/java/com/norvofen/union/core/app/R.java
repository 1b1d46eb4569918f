package com.norvofen.union.core.app;

public final class R {
    private R() {
    }
}
