package com.bridenix.mangovote.payment;

import android.text.TextUtils;

/**
 * 支付宝支付结果。PayTask.pay 返回形如
 * resultStatus={9000};memo={...};result={...} 的字符串，这里取出三个花括号中的值。
 * 缺少的项为 null；传入 null 或空串时两项都为 null。memo 不被读取，略过。
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // A value that contains ';' is cut apart here, so its first piece fails the closing-brace
        // check and gives null.
        String[] items = rawResult.split(";");
        for (String item : items) {
            // resultStatus must be tested first, because it also starts with "result"; in the
            // other order its item would overwrite result with null.
            if (item.startsWith("resultStatus")) {
                resultStatus = getValue(item, "resultStatus");
            } else if (item.startsWith("result")) {
                result = getValue(item, "result");
            }
        }
    }

    /**
     * key={value} 取出 value。
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        if (!content.startsWith(prefix) || !content.endsWith("}")) {
            return null;
        }
        // Example: for "resultStatus={9000}" the prefix is 14 characters long, so the substring
        // from 14 to 18 is "9000".
        return content.substring(prefix.length(), content.length() - 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
