/*
 * Binds two tone-detection functions to the native library "Rx". A failed load is only printed,
 * and later calls then throw UnsatisfiedLinkError.
 */
package com.welnora;

public class Rx 
{
	static {
        try {
            System.loadLibrary("Rx");
        } catch (UnsatisfiedLinkError e) {
            System.out.println("loadLibrary(Rx)," + e.getMessage());
        }
    }
	
    public static native void ToneDetectInitAF(short CardType1, short CardType2, short CardType3);
    public static native String ToneDetectCoreAF(short[] pcmBuf);

}
