// Stand-in for the camera module's com.device.DeviceCommand, which is not in the sources and not served anywhere.
package com.device;

/**
 * 生成发给摄像头的命令文本，一条命令一行："命令名 参数..."。
 */
public class DeviceCommand {

    /**
     * @param onOff 1 shows the OSD text on the camera picture, 0 hides it
     */
    public String SetOSDOnOff(int onOff) {
        return "SetOSDOnOff " + onOff;
    }

    /**
     * Announces a font file upload: the total byte count, then the code points it covers in hex,
     * e.g. SendFontFile 1234 4e2d,6587.
     */
    public String SendFontFile(int[] unicodes, int totalSize) {
        StringBuilder sb = new StringBuilder("SendFontFile ").append(totalSize).append(' ');
        for (int i = 0; i < unicodes.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(Integer.toHexString(unicodes[i]));
        }
        return sb.toString();
    }
}
