/*
 * Declares the native tone-generation functions of the library "Tx", which is loaded when the
 * class initializes. A failed load is only printed, so later calls throw UnsatisfiedLinkError.
 */
package com.welnora;

public class Tx 
{
	static {
        try {
            System.loadLibrary("Tx");
        } catch (UnsatisfiedLinkError e) {
            System.out.println("loadLibrary(Tx)," + e.getMessage());
        }
    }
	
	public static native void InitGenTDAFFuncAF(float StartBit_CFreq, float StopBit_CFreq, float Lowbound_CFreq,
					   float startBitLength, float stopBitLength, float dataBitLength, float dataBitSilenceLength, 
					   short stFadeInOutLength, short ddFadeInOutLength,
					   long ovfreq, short TxScale, short UseFreqBinNum, short NonRepeatFreqNum);
	public static native void GenCmdFunc(long DatLen, String CmdStr);
	public static native void StringMappingCommand(String instring);
	public static native void StringMappingCommandF(String instring);
	/**
	 * Takes the caller's PCM buffer; TxUtil returns its long result unchanged.
	 */
	public static native long GenTDAFCore(short[] pcmBuf);
}
