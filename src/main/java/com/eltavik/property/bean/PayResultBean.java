package com.eltavik.property.bean;

import java.util.Map;

/**
 * Reads the map Alipay's payV2 returns; its resultStatus is "9000" when the payment went through.
 */
public class PayResultBean {

    private String resultStatus;

    public PayResultBean(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
