/*
 * Parses a decoded result into ZXing's typed ParsedResult, logs the activity's class name, the
 * barcode format, the parsed type and the display text, and returns the parsed result.
 */
package com.norbenix.xiaofang.utils.qrcode.android.result;

import android.app.Activity;
import android.util.Log;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

/**
 * 识别结果分类（网址、文字、电话等），记入日志并返回解析结果。
 */
public final class ResultDispatcher {

    private static final String TAG = "ResultDispatcher";

    public static ParsedResult dispatch(Activity activity, Result result) {
        ParsedResult parsed = ResultParser.parseResult(result);
        // The full display text is written to the log at info level.
        Log.i(TAG, activity.getClass().getSimpleName() + " scanned " + result.getBarcodeFormat()
                + " " + parsed.getType() + ": " + parsed.getDisplayResult());
        return parsed;
    }
}
