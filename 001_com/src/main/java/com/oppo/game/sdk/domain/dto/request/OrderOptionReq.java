package com.oppo.game.sdk.domain.dto.request;

public class OrderOptionReq {
}
