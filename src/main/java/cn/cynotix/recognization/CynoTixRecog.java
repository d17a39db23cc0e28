/*
 * Exposes the package-private native card-recognition call through a public static wrapper that
 * passes the image path and both question counts through unchanged.
 */
package cn.cynotix.recognization;

public class CynoTixRecog {

    public static String RecognitionResults_hide(String strpath, int gsize, int zysum) {
        return RecognitionResults(strpath, gsize, zysum);
    }

    /**
     * 机读卡识别
     * @param strpath 图片路径
     * @param gsize 选择题数量
     * @param zysum 主观题数量
     * @return 识别结果
     */
    static native String RecognitionResults(String strpath, int gsize, int zysum);
}
