/*
 * Estimates distance from a beacon's signal strength with the log-distance model, using 50 as the
 * reference strength and 2.5 as the path-loss exponent.
 */
package com.syvania.hlw2019.utils.common;

public class RssiUtil {

    private static final double n_Value=2.5;
    private static final double A_Value=50;
    /**
     * 根据RSSI值 距离公式，计算距离
     * @param rssi--信标RSSI值
     * @return
     */
    public static double getDistance(int rssi){

        // The sign is dropped, so -75 gives (75-50)/25 = 1, distance 10; -50 gives 1.
        int iRssi=Math.abs(rssi);
        double power=(iRssi-A_Value)/(10*n_Value);
        return Math.pow(10,power);
    }
}
