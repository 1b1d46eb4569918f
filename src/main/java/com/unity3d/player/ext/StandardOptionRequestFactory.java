package com.unity3d.player.ext;

public class StandardOptionRequestFactory
        implements DefaultRequestOption.OptionRequestFactory {

    @Override
    public OptionRequest create(RequestHost basePlatformApi) {
        return new StandardOptionRequest(basePlatformApi);
    }
}
