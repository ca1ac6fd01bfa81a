// Stand-in for bzcoder's picker types (not served): only the camera is used.
package me.bzcoder.mediapicker.config;

public enum MediaPickerEnum { CAMERA }
