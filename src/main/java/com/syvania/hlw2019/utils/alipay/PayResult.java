package com.syvania.hlw2019.utils.alipay;

import java.util.Map;

/**
 * The result map of PayTask.payV2: resultStatus "9000" is paid, "8000" pending, anything else
 * failed ("6001" cancelled). A missing key reads as null.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
