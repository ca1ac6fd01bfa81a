// Stand-in for WeBank's face SDK (not served).
package com.webank.facelight.ui;

public class FaceVerifyStatus {
    public enum Mode { NUM, ACT, REFLECTION }
}
