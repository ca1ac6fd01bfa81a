// Stand-in for WeBank's face SDK (not served): a result, here always a failure.
package com.webank.facelight.contants;

public class WbFaceVerifyResult {
    private final WbFaceError error;

    public WbFaceVerifyResult(WbFaceError error) { this.error = error; }
    public boolean isSuccess() { return false; }
    public WbFaceError getError() { return error; }
    public String getSign() { return null; }
    public String getLiveRate() { return null; }
    public String getSimilarity() { return null; }
    public String getUserImageString() { return null; }
}
